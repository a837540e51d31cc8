package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Stands in for the ads SDK's app-open ad: a loads (always "no fill"); b shows nothing and reports the ad closed. */
public final class k6_2 {
    public final Holder b = new Holder();

    public static final class Holder {
        public FullScreenContentCallback s;
    }

    public static void a(Context context, String adUnitId, m2.e_2 request, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new m2.j_2("No fill."));
    }

    public void b(Activity activity) {
        if (b.s != null) b.s.onAdDismissedFullScreenContent();
    }
}
