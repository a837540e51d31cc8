/*
 * Finishes a wallpaper save for the viewer. On success it shows the saved toast, closes the
 * loading dialog and calls the supplied listener's onValue with null. On failure it shows a short
 * failure toast and also closes the dialog; the failure code is not used.
 */
package com.welneza.neon;

import android.widget.Toast;

import callback.ResultCallback;
import callback.ValueListener;

import java.util.List;

import app.wallpaper.Wallpaper;

public final class WallpaperResultCallback implements ResultCallback {
    public final WallpaperListViewer viewer;
    public final ValueListener listener;

    public WallpaperResultCallback(WallpaperListViewer viewer, ValueListener listener) {
        this.viewer = viewer;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object value) {
        WallpaperListViewer viewer = this.viewer;
        Toast.makeText(viewer, viewer.getString(R.string.msg_wallpaper_saved), Toast.LENGTH_SHORT).show();
        List<Wallpaper> wallpapers = WallpaperListViewer.wallpapers;
        viewer.dismissLoadingDialog();
        // The listener runs last, after the dialog has closed, and receives null rather than the
        // success value.
        listener.onValue(null);
    }

    @Override
    public final void onFailure(int code) {
        Toast.makeText(viewer, "Faild", Toast.LENGTH_SHORT).show();
        viewer.dismissLoadingDialog();
    }
}
