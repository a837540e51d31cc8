package listeners;

import android.app.Dialog;
import android.view.View;

import app.wallpaper.Wallpaper;
import callback.ValueListener;

import com.welneza.neon.WallpaperListViewer;

import repository.WallpaperRepository;

/**
 * The chooser's and preview's actions on the current wallpaper: kind 0 downloads it (the button
 * then hides), 1 sets it on both screens, 2 on the lock screen, 3 on the home screen. A missing
 * file is downloaded first, after the download confirmation.
 */
public final class ActionClickListener implements View.OnClickListener {
    // CropWallpaperTask modes: 2 both, 0 lock (secondary), 1 home (primary)
    private static final int[] MODES = {-1, 2, 0, 1};
    public final WallpaperListViewer viewer;
    public final Dialog dialog;
    public final String uri;
    public final int kind;

    public ActionClickListener(WallpaperListViewer viewer, boolean showDateView, Dialog dialog, String uri, int kind) {
        this.viewer = viewer;
        this.dialog = dialog;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Wallpaper wallpaper = WallpaperListViewer.currentWallpaper;
        ValueListener done = kind == 0 ? v -> view.setVisibility(View.GONE)
                : v -> WallpaperListViewer.startSetWallpaperTask(viewer, uri, MODES[kind]);
        if (kind != 0) {
            dialog.dismiss();
            if (WallpaperRepository.isDownloaded(wallpaper)) {
                done.onValue(null);
                return;
            }
        }
        viewer.showDownloadConfirm(c -> WallpaperListViewer.downloadWallpaper(viewer, wallpaper, done));
    }
}
