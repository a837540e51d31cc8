package com.google.android.gms.ads;

/** Stands in for the ads SDK's AdRequest, built from its builder. */
public final class AdRequest {
    /** Stands in for the ads SDK's AdRequest builder. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
