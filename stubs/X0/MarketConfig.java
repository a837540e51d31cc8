package X0;

import android.app.Activity;
import android.util.Log;

/** Stands in for the store's update check: it always answers that nothing new is available. */
public final class MarketConfig {
    public final int kind;
    /** Run when an update is available. */
    public Runnable listener;

    public MarketConfig(int kind) {
        this.kind = kind;
    }

    public void start(Activity activity) {
        Log.d("MarketConfig", "store check for " + activity.getPackageName() + ": nothing new");
    }
}
