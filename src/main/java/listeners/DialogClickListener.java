package listeners;

import android.app.Dialog;
import android.view.View;

import com.welneza.neon.WallpaperListViewer;

/** Kind 0, the preview's set button: back to the set chooser. Kind 1, the chooser's info: the preview. */
public final class DialogClickListener implements View.OnClickListener {
    public final WallpaperListViewer viewer;
    public final Dialog dialog;
    public final int kind;

    public DialogClickListener(WallpaperListViewer viewer, Dialog dialog, int kind) {
        this.viewer = viewer;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            WallpaperListViewer.toggleMenu(viewer);
        } else {
            viewer.showWallpaperDialog(WallpaperListViewer.currentWallpaper.getFilePath(), true);
        }
    }
}
