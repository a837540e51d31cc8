package com.welneza.neon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Kind 11: app-open ad broadcasts stamp the main screen's last full-screen time, so no interstitial follows within 30 s. */
public final class MessageReceiver extends BroadcastReceiver {
    public final int kind;
    public final MainActivity activity;

    public MessageReceiver(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.lastShowedTs = System.currentTimeMillis();
    }
}
