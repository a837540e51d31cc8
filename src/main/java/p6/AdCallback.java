package p6;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.welneza.neon.App;
import com.welneza.neon.MainActivity;

/** Interstitial closed: the ad is used up, the next one is loaded and the caller's flow continues. */
public final class AdCallback extends FullScreenContentCallback {
    public final MainActivity activity;
    public final c.AdCompletionListener listener;

    public AdCallback(MainActivity activity, c.AdCompletionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        App.enabled = false;
        activity.mInterstitialAd = null;
        activity.loadInterstitial();
        if (listener != null) listener.onComplete(null);
    }
}
