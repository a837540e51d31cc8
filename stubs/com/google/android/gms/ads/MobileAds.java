package com.google.android.gms.ads;

import android.content.Context;

import t2.J0_2;

/** Stands in for the ads SDK's MobileAds: a initialises (no adapters, no server) and reports it. */
public final class MobileAds {
    public interface InitListener {
        void onInitializationComplete(String status);
    }

    public static void a(Context context, InitListener listener) {
        J0_2.e().f = "ready, no adapters";
        listener.onInitializationComplete((String) J0_2.e().f);
    }
}
