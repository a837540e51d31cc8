package com.google.android.gms.ads;

/** Stands in for the ads SDK's banner AdListener. */
public abstract class AdListener {
    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdLoaded();
}
