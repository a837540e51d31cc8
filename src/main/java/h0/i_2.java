package h0;

import android.content.DialogInterface;

import com.welneza.neon.WallpaperListViewer;

/** Kind 1: the viewer's set chooser closed; its menu button turns back. */
public final class i_2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final WallpaperListViewer viewer;

    public i_2(int kind, WallpaperListViewer viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        viewer.collapseMenu();
    }
}
