/*
 * Manager entry for a shown or queued snackbar, holding duration and a weakly held callback.
 */
package app.ui;

import java.lang.ref.WeakReference;

public final class SnackbarRecord {
    public int duration;
    public final WeakReference a;
    public boolean paused;

    public SnackbarRecord(int duration, BottomBarCallback callback) {
        this.a = new WeakReference(callback);
        this.duration = duration;
    }
}
