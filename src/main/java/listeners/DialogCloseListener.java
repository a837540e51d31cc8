package listeners;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.welneza.neon.ImageCropActivity;
import com.welneza.neon.WallpaperListViewer;

import app.wallpaper.Wallpaper;
import callback.ValueListener;

import repository.WallpaperRepository;

/**
 * Closes a dialog: the preview's back (2) and card (4), the auto-wallpaper dialog's close (5) and
 * cancel (6). Kind 3, the preview's edit button, then opens the crop screen on the downloaded file
 * through the viewer's result launcher; a missing file is downloaded first, after the confirmation.
 */
public final class DialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int kind;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind != 3) return;
        // The preview dialog wraps the viewer in its theme context.
        WallpaperListViewer viewer = (WallpaperListViewer) ((ContextWrapper) dialog.getContext()).getBaseContext();
        Wallpaper wallpaper = WallpaperListViewer.currentWallpaper;
        ValueListener open = v -> viewer.resultLauncher.launch(new Intent(viewer, ImageCropActivity.class)
                .putExtra("inputPath", wallpaper.getFilePath()).putExtra("outputPath", wallpaper.getCroppedPath()).putExtra("edit", 1));
        if (WallpaperRepository.isDownloaded(wallpaper)) {
            open.onValue(null);
            return;
        }
        viewer.showDownloadConfirm(c -> WallpaperListViewer.downloadWallpaper(viewer, wallpaper, open));
    }
}
