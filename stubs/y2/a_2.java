package y2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;

/** Stands in for the ads SDK's InterstitialAd: a is the load, which always ends in "no fill"; b shows. */
public abstract class a_2 {
    public static void a(Context context, String adUnitId, m2.e_2 request, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new m2.j_2("No fill."));
    }

    public abstract void b(Activity activity);
}
