package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import t2.L_2;

/** Stands in for the ads SDK's interstitial implementation: showing draws nothing and reports the ad closed. */
public final class ha extends InterstitialAd {
    public final L_2 c = new L_2();

    @Override
    public void show(Activity activity) {
        if (c.callback != null) c.callback.contentCallback.onAdDismissedFullScreenContent();
    }
}
