package com.welneza.neon;

import android.content.DialogInterface;

/** Kind 1: the viewer's set chooser closed; its menu button turns back. */
public final class ChooserDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final WallpaperListViewer viewer;

    public ChooserDismissListener(int kind, WallpaperListViewer viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        viewer.collapseMenu();
    }
}
