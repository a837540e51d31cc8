package helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.welneza.neon.ImageCropActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen's save button (kind 0, the only one passed): writes the part of the image under
 * the crop window to outputPath as JPEG, then finishes with RESULT_OK (RESULT_CANCELED if the
 * write fails). Nothing is saved while the window does not cover the image.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final ImageCropActivity activity;
    private final String outputPath;

    public ActionClickListener(ImageCropActivity activity, int kind, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = activity.decodedBitmap;
        RectF shown = activity.getDisplayRect(bitmap);
        RectF crop = new RectF(activity.cropOverlay.cropWindow);
        if (!crop.intersect(shown)) return;
        float scale = shown.width() / bitmap.getWidth();
        int x = Math.round((crop.left - shown.left) / scale), y = Math.round((crop.top - shown.top) / scale);
        int w = Math.min(Math.round(crop.width() / scale), bitmap.getWidth() - x);
        int h = Math.min(Math.round(crop.height() / scale), bitmap.getHeight() - y);
        if (w < 1 || h < 1) return;
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            Bitmap.createBitmap(bitmap, x, y, w, h).compress(Bitmap.CompressFormat.JPEG, 95, out);
            activity.setResult(Activity.RESULT_OK);
        } catch (IOException e) {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
