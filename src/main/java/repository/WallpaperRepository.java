package repository;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.wallpaper.Wallpaper;
import callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The downloaded wallpapers: files in Wallpaper.getImageDir(). A downloaded file is listed as a
 * Wallpaper whose imageUrl is the file name, which is what the worker and the timer service read.
 */
public final class WallpaperRepository {

    public static boolean isDownloaded(Wallpaper wallpaper) {
        return wallpaper != null && new File(wallpaper.getFilePath()).exists();
    }

    public static ArrayList<Wallpaper> getDownloadedWallpapers() {
        ArrayList<Wallpaper> list = new ArrayList<>();
        File[] files = Wallpaper.getImageDir().listFiles(File::isFile);
        if (files == null) return list;
        Arrays.sort(files);
        for (File f : files) {
            list.add(new Wallpaper(list.size(), f.getName(), f.getName(), f.getName(), ""));
        }
        return list;
    }

    /**
     * Downloads wallpaper.imageUrl into wallpaper.getFilePath() on a background thread (written
     * once fully fetched). The listener hears onSuccess(path) or onFailure on the main thread.
     */
    public static void download(Wallpaper wallpaper, ResultCallback listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(wallpaper.getFilePath());
            boolean ok = false;
            try (InputStream in = new URL(wallpaper.imageUrl).openStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bytes.writeTo(out);
                }
                ok = true;
            } catch (IOException e) {
                Log.e("tag1", "download failed " + wallpaper.imageUrl, e);
                file.delete();
            }
            boolean done = ok;
            main.post(() -> {
                if (done) listener.onSuccess(file.getPath());
                else listener.onFailure(0);
            });
        }).start();
    }
}
