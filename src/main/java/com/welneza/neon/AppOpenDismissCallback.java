package com.welneza.neon;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.FullScreenContentCallback;

/** App-open ad closed: the ad is used up, screens hear ACTION_APP_OPEN_HIDDEN and the next ad is loaded. */
public final class AppOpenDismissCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AppOpenDismissCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.adShowing = false;
        LocalBroadcastManager.getInstance(manager.app).sendBroadcast(new Intent("com.ACTION_APP_OPEN_HIDDEN"));
        manager.loadAppOpenAd();
    }
}
