/*
 * Decodes an image file off the main thread, centre-crops it to the screen's height-to-width
 * ratio, and passes the crop to WallpaperListViewer.applyWallpaper. Mode 0 passes the flag false,
 * mode 1 passes true, and mode 2 applies both in turn; any other mode leaves the result false.
 * doInBackground returns the crop only when applying succeeded, and null otherwise. onPostExecute,
 * on the main thread, uses that to choose between the success path and an error toast. The success
 * path shows a toast, closes the dialog, may ask for a rating and may cancel auto wallpaper.
 */
package com.welneza.neon;

import prefs.Prefs;

import display.Dimens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

public final class CropWallpaperTask extends AsyncTask {

    public final WallpaperListViewer viewer;
    public final String path;
    public final int mode;

    public CropWallpaperTask(WallpaperListViewer viewer, String path, int mode) {
        super();
        this.viewer = viewer;
        this.path = path;
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] params) {

        boolean result = false;
        File file = new File(path);
        // A missing file, or one that decodeFile cannot read (null bitmap), falls through to the
        // final return null, which onPostExecute reports as an error.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // crop the image to the screen's aspect ratio
            if (bitmap != null) {

                // Get bitmap width and height
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                // Calculate expected width and height

                int expectedBitmapWidth;
                int expectedBitmapHeight;

                int screenWidth = Dimens.screenWidth;
                int screenHeight = Dimens.screenHeight;
                // Both ratios are height over width; for example, a 1080x1920 screen gives
                // 1.7777778.
                float screenRatio = (float) screenHeight / screenWidth;

                float bitmapRatio = (float) bitmapHeight / bitmapWidth;
                int offsetX = 0;
                int offsetY = 0;
                // A bitmap taller than the screen keeps its full width and loses equal strips at
                // the top and bottom. For example, 1000x3000 (ratio 3.0) keeps height
                // (int)(1000*1.7777778)=1777 with offsetY (3000-1777)/2=611.
                if (bitmapRatio > screenRatio) {
                    expectedBitmapWidth = bitmapWidth;
                    expectedBitmapHeight = (int) (bitmapWidth * screenRatio);
                    offsetY = (int) Math.abs(bitmap.getHeight() - expectedBitmapHeight) / 2;
                } else {
                    expectedBitmapHeight = bitmapHeight;
                    // Otherwise the full height is kept and the sides are trimmed equally. For
                    // example, 2000x1000 (ratio 0.5) keeps width (int)(1000/1.7777778)=562 with
                    // offsetX (2000-562)/2=719.
                    expectedBitmapWidth = (int) (bitmapHeight / screenRatio);
                    offsetX = (int) Math.abs(bitmap.getWidth() - expectedBitmapWidth) / 2;

                }

                // Each offset plus its size never exceeds the bitmap, because the expected size is
                // at most the real size along the trimmed axis.
                Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, expectedBitmapWidth, expectedBitmapHeight);

                // createBitmap hands back the source itself when the crop covers all of it.
                if (croppedBitmap != bitmap) bitmap.recycle();

                if (mode == 1) {
                    result = WallpaperListViewer.applyWallpaper(viewer, croppedBitmap, true);
                } else if (mode == 0) {
                    result = WallpaperListViewer.applyWallpaper(viewer, croppedBitmap, false);
                } else if (mode == 2) {
                    // both
                    result = WallpaperListViewer.applyWallpaper(viewer, croppedBitmap, false)
                            && WallpaperListViewer.applyWallpaper(viewer, croppedBitmap, true);
                }
                // A non-null return is the only success signal that onPostExecute checks.
                if (result)
                    return croppedBitmap;
                else return null;
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The crop is recycled on the main thread once the background work has finished.
        if (result != null) {
            ((Bitmap) result).recycle();

            Toast.makeText(viewer, viewer.getString(R.string.msg_wallpaper_set), Toast.LENGTH_LONG).show();
            viewer.dismissLoadingDialog();
            // The rate prompt needs both the viewer's loadPending flag and a live
            // MainActivity.instance.
            if (viewer.loadPending) {
                MainActivity mainActivity = MainActivity.instance;
                if (mainActivity != null) {
                    mainActivity.showRateDialog(viewer, false);
                }
            }

            // When the stored alarmRuning value is 1, setting a wallpaper by hand calls
            // cancelAutoWallpaper.
            if (Prefs.getInt("alarmRuning") == 1) {
                WallpaperListViewer.cancelAutoWallpaper(viewer);
            }

        } else {

            viewer.dismissLoadingDialog();
            Toast.makeText(viewer, viewer.getString(R.string.msg_error_installing_wallpaper), Toast.LENGTH_LONG).show();
        }
    }
}
