package com.welneza.neon;

import android.os.Bundle;

/** Started on the first counted open: records that first open with analytics, off the main thread. */
public final class FirstOpenThread extends Thread {
    public final MainActivity activity;

    public FirstOpenThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (App.analytics == null) return;
        Bundle params = new Bundle();
        params.putString("package", activity.getPackageName());
        App.analytics.logEvent("first_open_app", params);
    }
}
