package com.google.android.gms.ads;

/** Stands in for the ads SDK's AdLoadCallback; loads here only fail. */
public abstract class AdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError error);
}
