package tasks;

import android.app.Activity;
import android.app.Dialog;

/** Kind 14: shows the dialog on the UI thread unless its activity is finishing by then. */
public final class UiRunnable implements Runnable {
    public final Activity activity;
    public final int kind;
    public final Dialog dialog;

    public UiRunnable(Activity activity, int kind, Dialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
