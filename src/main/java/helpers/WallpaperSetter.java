/*
 * Thin wrappers over WallpaperManager's flagged setters. Each passes a null crop hint, so the
 * whole image is used, passes true to allow backup, and lets any IOException reach the caller.
 */
package helpers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/** Sets a wallpaper on the home or the lock screen, from a bitmap or a stream (API 24+). */
public final class WallpaperSetter {

    public static void setPrimary(WallpaperManager manager, Bitmap bitmap) throws IOException {
        // FLAG_SYSTEM targets the home screen.
        manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
    }

    public static void setSecondary(WallpaperManager manager, Bitmap bitmap) throws IOException {
        // FLAG_LOCK targets the lock screen alone.
        manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
    }

    public static void setHomeStream(WallpaperManager manager, InputStream stream) throws IOException {
        manager.setStream(stream, null, true, WallpaperManager.FLAG_SYSTEM);
    }

    public static void setLockStream(WallpaperManager manager, InputStream stream) throws IOException {
        manager.setStream(stream, null, true, WallpaperManager.FLAG_LOCK);
    }
}
