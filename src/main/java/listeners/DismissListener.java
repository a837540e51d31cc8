package listeners;

import android.content.DialogInterface;

import com.welneza.neon.WallpaperListViewer;

/** The auto-wallpaper dialog closed: another one may open. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        WallpaperListViewer.autoDialogShowing = false;
    }
}
