/*
 * App Startup initializer with no dependencies. In create, it builds an m_2 from a list holding
 * one device id string and stores it in field g of the J0_2.e() instance. It then calls
 * MobileAds.a with the context and a new AdsInitListener, and returns Unit.INSTANCE.
 */
package com.welneza.neon.initializers;

import android.content.Context;

import androidx.startup.Initializer;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import listeners.AdsInitListener;

import m2.m_2;

import t2.J0_2;

public final class AdMobInitializer implements Initializer {

    @Override
    public final List dependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Object create(Context context) {
        List testDeviceIds = CollectionsKt.arrayListOf("97B8C2DE0B3686A3E9F5EBDF22D8C79F");
        ArrayList deviceIds = new ArrayList();
        deviceIds.clear();
        deviceIds.addAll(testDeviceIds);
        m_2 configuration = new m_2(deviceIds);
        J0_2 instance = J0_2.e();
        instance.getClass();
        // The swap of g happens while holding the lock on instance.e, so other code that locks the
        // same object sees either the old value or the new one, never a half-done change.
        synchronized (instance.e) {
            m_2 previousConfiguration = instance.g;
            instance.g = configuration;
            if (instance.f != null) {
                previousConfiguration.getClass();
            }
        }
        MobileAds.a(context, new AdsInitListener());
        return Unit.INSTANCE;
    }
}
