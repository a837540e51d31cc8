/*
 * WorkManager job that moves the device wallpaper to the next downloaded wallpaper on each run.
 * doWork reads the list from WallpaperRepository, takes the entry at the position stored under the
 * "cw" pref, applies it and stores the following position. applyWallpaper reads that wallpaper's
 * image file and hands it to WallpaperManager for the screens chosen by the "screen" pref.
 */
package com.welneza.neon;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.DeviceUtils;
import helpers.WallpaperSetter;
import app.wallpaper.Wallpaper;
import prefs.Prefs;
import repository.WallpaperRepository;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AutoWallpaperWorker extends Worker {
    public AutoWallpaperWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * The "screen" pref picks the target: 0 for home only, 1 for lock only, and any other value
     * for both. Before API 24 (N), setStream is the only path for every choice.
     */
    public final void applyWallpaper(Wallpaper wallpaper) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // The file name is the wallpaper's imageUrl, resolved inside Wallpaper.getImageDirPath().
        File wallpaperFile = new File(Wallpaper.getImageDirPath(), wallpaper.imageUrl);
        try (FileInputStream fis = new FileInputStream(wallpaperFile)) {
            int whichScreen = Prefs.getInt("screen");
            if (whichScreen == 0) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // A null crop uses the whole image, and true allows the wallpaper to be backed
                    // up.
                    wallpaperManager.setStream(fis, null, true, WallpaperManager.FLAG_SYSTEM);
                } else wallpaperManager.setStream(fis);
            } else if (whichScreen == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    wallpaperManager.setStream(fis, null, true, WallpaperManager.FLAG_LOCK);
                else wallpaperManager.setStream(fis);
            } else {
                // For both screens the file is read into memory once and wrapped in a fresh stream
                // per call, since a stream is used up after one read.
                byte[] bytes = DeviceUtils.readBytes(wallpaperFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WallpaperSetter.setHomeStream(wallpaperManager, new ByteArrayInputStream(bytes));
                    WallpaperSetter.setLockStream(wallpaperManager, new ByteArrayInputStream(bytes));
                } else {
                    wallpaperManager.setStream(new ByteArrayInputStream(bytes));
                }
            }
        } catch (IOException e) {
            // Failures are only logged; doWork still reports success.
            Log.e("tag1", "error while setting wallpaper", e);
        }
    }

    @NonNull
    @Override
    public final Result doWork() {
        Log.e("tag3", "AutoWallpaperWorker running");
        ArrayList<Wallpaper> wallpapers = WallpaperRepository.getDownloadedWallpapers();
        // A single wallpaper is applied without reading or moving the "cw" position.
        if (wallpapers.size() == 1) {
            applyWallpaper(wallpapers.get(0));
            return Result.success();
        }
        if (wallpapers.isEmpty())
            return Result.success();
        int index = Prefs.getInt("cw");
        // An index past the end wraps to 0. With three wallpapers and cw at 2, index 2 is applied
        // and 3 is stored, so the next run starts over at 0.
        if (index >= wallpapers.size()) {
            index = 0;
        }
        Wallpaper wallpaper = wallpapers.get(index);
        applyWallpaper(wallpaper);
        Prefs.putString("cw", (index + 1) + "");
        // Every path returns success, so WorkManager never retries this work.
        return Result.success();
    }
}
