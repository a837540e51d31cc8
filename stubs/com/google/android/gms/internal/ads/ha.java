package com.google.android.gms.internal.ads;

import android.app.Activity;

import t2.L_2;

/** Stands in for the ads SDK's interstitial implementation: showing draws nothing and reports the ad closed. */
public final class ha extends y2.a_2 {
    public final L_2 c = new L_2();

    @Override
    public void b(Activity activity) {
        if (c.callback != null) c.callback.a.onAdDismissedFullScreenContent();
    }
}
