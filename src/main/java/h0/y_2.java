package h0;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back key, kind 2: closes the wallpaper viewer. */
public final class y_2 extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public y_2(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
