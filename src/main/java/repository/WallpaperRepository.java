package repository;

import app.wallpaper.Wallpaper;

import java.io.File;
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
}
