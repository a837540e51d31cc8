package x2;

import android.util.Log;

/** Stands in for the ads SDK's client logger. */
public final class j_2 {
    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
