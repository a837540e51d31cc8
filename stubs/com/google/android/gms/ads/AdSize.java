package com.google.android.gms.ads;

/** Stands in for the ads SDK's AdSize: BANNER the standard banner, INVALID the invalid size; d marks an adaptive size. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
