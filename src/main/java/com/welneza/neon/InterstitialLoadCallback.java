package com.welneza.neon;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

/** Interstitial load result: a failure leaves no ad and ends the loading state, so a later show may load again. */
public final class InterstitialLoadCallback extends AdLoadCallback {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        MainActivity.interstitialLoading = false;
        activity.mInterstitialAd = null;
        Log.e("tag77", "inter failed " + error.getMessage());
    }
}
