package com.welneza.neon;

import android.view.View;

/** Kind 3, the main screen's button: opens the auto-wallpaper dialog, as the menu item does. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ActionClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WallpaperListViewer.showAutoWallpaperDialog(activity);
    }
}
