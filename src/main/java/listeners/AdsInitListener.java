/*
 * Logs when the ads SDK reports that initialisation has finished, passing the status text through
 * unchanged.
 */
package listeners;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;

/** Logs the ads SDK's initialisation result. */
public final class AdsInitListener implements MobileAds.InitListener {
    @Override
    public void onInitializationComplete(String status) {
        Log.d("AdMobInit", "ads initialised: " + status);
    }
}
