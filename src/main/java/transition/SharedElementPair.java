package transition;

import android.view.View;

/** A view and the transition name it shares with the next screen. */
public final class SharedElementPair {
    public final View view;
    public final String transitionName;

    public SharedElementPair(View view, String transitionName) {
        this.view = view;
        this.transitionName = transitionName;
    }
}
