package com.welneza.neon;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Interstitial closed: the ad is used up, the next one is loaded and the caller's flow continues. */
public final class AdCallback extends FullScreenContentCallback {
    public final MainActivity activity;
    public final AdCompletionListener listener;

    public AdCallback(MainActivity activity, AdCompletionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        App.enabled = false;
        activity.mInterstitialAd = null;
        activity.loadInterstitial();
        if (listener != null) listener.onComplete(null);
    }
}
