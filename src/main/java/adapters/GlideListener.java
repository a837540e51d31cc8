/*
 * Logs whether the viewer's full-size bitmap load failed or succeeded.
 */
package adapters;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.welneza.neon.WallpaperListViewer;

/** Kind 3: outcome of the viewer's full-size load of the current wallpaper (kept in Glide's cache). */
public final class GlideListener implements RequestListener<Bitmap> {
    public final int kind;
    public final WallpaperListViewer viewer;

    public GlideListener(int kind, WallpaperListViewer viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Log.e("tag1", "wallpaper load failed " + model, e);
        // Returning false leaves the failure to Glide's default handling, so any error placeholder
        // on the target still applies.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Log.d("tag1", "wallpaper loaded " + resource.getWidth() + "x" + resource.getHeight() + " from " + dataSource);
        // Returning false lets Glide deliver the bitmap to its target as usual; this listener only
        // logs.
        return false;
    }
}
