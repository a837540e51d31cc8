/*
 * When the user confirms, downloads the viewer's current wallpaper and then shares it.
 */
package actions;

import app.wallpaper.Wallpaper;
import callbacks.ConfirmCallback;

import com.welneza.neon.WallpaperListViewer;

/** Kind 27: the share flow's confirmed download; shares the file once it is there. */
public final class ConfirmAction implements ConfirmCallback {
    public final int kind;
    public final WallpaperListViewer viewer;

    public ConfirmAction(int kind, WallpaperListViewer viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public void onConfirm(Object result) {
        // The wallpaper is read from the static field when the confirmation arrives, not when this
        // action is created.
        Wallpaper wallpaper = WallpaperListViewer.currentWallpaper;
        // The share runs inside the download's completion callback, so the file path it uses
        // already exists.
        WallpaperListViewer.downloadWallpaper(viewer, wallpaper, v -> viewer.shareImage(wallpaper.getFilePath()));
    }
}
