package com.google.android.gms.ads;

/** Stands in for the ads SDK's LoadAdError. */
public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
