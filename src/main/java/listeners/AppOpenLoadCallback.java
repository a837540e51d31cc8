package listeners;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.welneza.neon.AppOpenAdManager;

/** App-open ad load result: a failure ends the loading state, so the next return to the app loads again. */
public final class AppOpenLoadCallback extends AdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        manager.isLoading = false;
        Log.e("appOpenAds", "load failed: " + error.getMessage());
    }
}
