package t2;

import java.util.ArrayList;

/** Stands in for the ads SDK's internal MobileAds holder: e is its lock, f its init status, g the request configuration. */
public final class J0_2 {
    private static final J0_2 INSTANCE = new J0_2();

    public final Object e = new Object();
    public Object f;
    public m2.m_2 g = new m2.m_2(new ArrayList());

    public static J0_2 e() {
        return INSTANCE;
    }
}
