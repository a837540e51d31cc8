package listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.welneza.neon.WallpaperListViewer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * As a dismiss listener of the preview: a preview closed by the back key (KeyListener set the
 * flag) goes back to the set chooser. As a click listener (kind 1): closes its dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener, View.OnClickListener {
    private WallpaperListViewer viewer;
    private AtomicBoolean closedByBack;
    private Dialog dialog;

    public DialogDismissListener(WallpaperListViewer viewer, AtomicBoolean closedByBack) {
        this.viewer = viewer;
        this.closedByBack = closedByBack;
    }

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (closedByBack.getAndSet(false) && !viewer.isFinishing()) {
            WallpaperListViewer.toggleMenu(viewer);
        }
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
