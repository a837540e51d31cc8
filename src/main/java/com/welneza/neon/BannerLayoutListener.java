package com.welneza.neon;

import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdRequest;

/** Kind 1: loads the main banner once its container has been laid out, sized to the container width. */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final MainActivity activity;

    public BannerLayoutListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes repeat; the banner is requested on the first one only.
        if (activity.isAdLoadRequested) return;
        activity.isAdLoadRequested = true;
        activity.mAdViewBottom.setAdSize(MainActivity.getBannerSize(activity.ad_banner, activity));
        activity.mAdViewBottom.setAdListener(new BannerAdListener(activity));
        activity.mAdViewBottom.loadAd(new AdRequest.Builder().build());
    }
}
