package core;

import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.Log;

import com.welneza.neon.myTimerService;

import java.util.ArrayList;
import java.util.Random;

import app.wallpaper.Wallpaper;
import repository.WallpaperRepository;

/** Counts down the service's minutes, then sets a downloaded wallpaper and starts again. */
public final class WallpaperTimer extends CountDownTimer {
    public final myTimerService service;
    public final int minutes;

    public WallpaperTimer(myTimerService service, long millis, int minutes) {
        super(millis, DateUtils.MINUTE_IN_MILLIS);
        this.service = service;
        this.minutes = minutes;
    }

    @Override
    public final void onTick(long millisLeft) {
        Log.e("tag1", "timer: " + millisLeft / DateUtils.MINUTE_IN_MILLIS + " min left");
    }

    @Override
    public final void onFinish() {
        ArrayList<Wallpaper> list = WallpaperRepository.getDownloadedWallpapers();
        if (!list.isEmpty()) service.setWallpaper(list.get(new Random().nextInt(list.size())));
        // a 0-minute timer finishes inside start(): it runs once only
        if (minutes > 0) service.startTimer(minutes);
    }
}
