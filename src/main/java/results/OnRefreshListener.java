package results;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welneza.neon.WallpaperListViewer;

/**
 * Kind 15 (the only one passed): the viewer's crop-screen result. On RESULT_OK the set chooser
 * opens on the cropped file, so the user's home/lock/both choice sets it through the same set task.
 */
public final class OnRefreshListener implements ActivityResultCallback<ActivityResult> {
    private final WallpaperListViewer viewer;

    public OnRefreshListener(int kind, WallpaperListViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK)
            viewer.showWallpaperDialog(WallpaperListViewer.currentWallpaper.getCroppedPath(), false);
    }
}
