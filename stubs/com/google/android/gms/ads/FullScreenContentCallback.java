package com.google.android.gms.ads;

/** Stands in for the ads SDK's FullScreenContentCallback. */
public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();
}
