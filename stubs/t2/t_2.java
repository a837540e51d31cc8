package t2;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Stands in for the ads SDK's wrapper around the app's full-screen content callback. */
public final class t_2 {
    public final FullScreenContentCallback contentCallback;

    public t_2(FullScreenContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }
}
