/*
 * Runs a foreground service that drives a WallpaperTimer. onCreate does the setup in order: on
 * Android 8.0 and later it creates a notification channel under a random id. It then builds a
 * custom notification whose close button sends a "close" broadcast, goes foreground with
 * notification id 1, starts the timer with the stored "timer" minutes, and registers closeReceiver
 * for its actions. onDestroy unregisters that receiver. stopTimer leaves the foreground, stops the
 * service and cancels the countdown. setWallpaper streams an image from the wallpaper directory
 * into WallpaperManager, for home, lock or both according to the stored "screen" value.
 */
package com.welneza.neon;

import prefs.Prefs;

import app.wallpaper.Wallpaper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import compat.ChannelSetup;

import core.WallpaperTimer;

import receiver.ServiceActionReceiver;

import support.ApiSupport;

public class myTimerService extends Service {
    /**
     * This starts as a fixed string but is replaced by a random id in every onCreate; because it
     * is static, the latest value is shared by every instance.
     */
    public static String channelId = "5411";
    /**
     * Kept so that startTimer can cancel an earlier countdown and stopTimer can cancel and clear
     * it; it is null before the first start and after stopTimer.
     */
    public CountDownTimer timer;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public Notification notification;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
     * unregisterReceiver throws for a receiver that was never registered.
     */
    public final ServiceActionReceiver closeReceiver = new ServiceActionReceiver(13, this);

    public myTimerService() {
        Log.e("default constructor", "default constructor called");
    }

    @Override
    public final void onCreate() {

        super.onCreate();
        // For example, Math.random() returning 0.4567891 gives (int)456789.1 = 456789 and the id
        // "456789". Ids range from "0" to "999999", so a fresh channel id is made on each
        // onCreate.
        channelId = new Integer((int) (Math.random() * 1000000)).toString();

        // Getting notification service
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // Checking if android version is greater than oreo
        // (26)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ApiSupport.ensureLoaded();

            // Create new channel
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

            ChannelSetup.prepare(channel);
            channel.enableVibration(true);
            ChannelSetup.complete(channel);

            // Set vibration pattern
            channel.setVibrationPattern(new long[]{
                    100, 200, 300, 400, 500, 400, 300, 200, 400});

            // Create the channel
            notificationManager.createNotificationChannel(channel);
        }

        Log.e("tag1", "service show notification");

        // Despite its name, this holds the app name. It serves as a channel id only in the pre-8.0
        // branch, where the system has no channels, and as title and text in the 8.0+ branch.
        String CHANNEL_ID = getString(R.string.app_name);
        // Create the close intent
        // and buttons


        // Initializing variables
        Intent intentButtonClose = null;
        PendingIntent pendingSwitchIntentClose = null;

        // Create a remote view using your custom layout
        // xml file
        contentView = new RemoteViews(getPackageName(),
                R.layout.custom_notification);

        // Create another remote view using your
        // custom layout xml
        bigContentView = new RemoteViews(getPackageName(),
                R.layout.custom_notification);

        // Checking if android version is less than oreo (26)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            // Initializing intent and pending intent
            // for button functionalities
            intentButtonClose =
                    new Intent(getApplicationContext(),
                            MainActivity.class);
            intentButtonClose.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentButtonClose.setAction("Action");
            // setFlags replaces the SINGLE_TOP flag added just above, leaving only NEW_TASK and
            // CLEAR_TASK on the intent.
            intentButtonClose.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // This branch passes no PendingIntent flags, while the 8.0+ branch passes
            // FLAG_IMMUTABLE. Both branches use request code 0.
            pendingSwitchIntentClose =
                    PendingIntent.getActivity(this, 0,
                            intentButtonClose, 0);

            // Initialize notification builder for below oreo
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, (String) null);

            mBuilder.setContentTitle(getResources().getString(R.string.app_name));
            mBuilder.setChannelId(CHANNEL_ID);
            mBuilder.setContentText("Background recording working");
            mBuilder.setCustomContentView(contentView);
            mBuilder.setCustomBigContentView(bigContentView);
            mBuilder.setSmallIcon(2131558400);
            mBuilder.setContentIntent(pendingSwitchIntentClose);
            // Only the pre-8.0 notification is marked ongoing.
            mBuilder.setOngoing(true);
            notification = mBuilder.build();

            // The close button fires an implicit "close" broadcast, which the receiver registered
            // at the end of onCreate is set up to catch.
            Intent intentClose = new Intent("close");
            PendingIntent pendingSwitchIntentCloseN = PendingIntent.
                    getBroadcast(this, 0, intentClose, 0);

            // Close button for notification
            contentView.setOnClickPendingIntent(
                    R.id.close_button_notification_play_controller,
                    pendingSwitchIntentCloseN);

            bigContentView.setOnClickPendingIntent(
                    R.id.close_button_notification_play_controller,
                    pendingSwitchIntentCloseN);

            startForeground(1, notification);

        } else {

            // Initializing intent and pending intent
            // for button functionalities
            Intent switchIntent = new Intent(this, MainActivity.class);

            pendingSwitchIntentClose = PendingIntent.getActivity(this, 0,
                    switchIntent, PendingIntent.FLAG_IMMUTABLE);


            // Built on the random channelId from the top of onCreate, so the notification goes
            // into the channel created in this same call.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);

            mBuilder.setContentTitle(CHANNEL_ID);
            mBuilder.setContentText(CHANNEL_ID);
            mBuilder.setCustomBigContentView(bigContentView);
            mBuilder.setCustomContentView(contentView);

            mBuilder.setSmallIcon(2131558400);
            mBuilder.setContentIntent(pendingSwitchIntentClose);

            notification = mBuilder.build();


            Intent intentClose = new Intent("close");
            PendingIntent pendingSwitchIntentCloseN = PendingIntent.getBroadcast(this, 0, intentClose, PendingIntent.FLAG_IMMUTABLE);

            // Close button for notification
            contentView.setOnClickPendingIntent(
                    R.id.close_button_notification_play_controller,
                    pendingSwitchIntentCloseN);

            bigContentView.setOnClickPendingIntent(
                    R.id.close_button_notification_play_controller,
                    pendingSwitchIntentCloseN);

            // Both branches go foreground with the same id, 1; they differ only in how the
            // notification is built.
            startForeground(1, notification);
        }

        // The stored minutes start the countdown; for example, a stored 30 becomes 1,800,000 ms in
        // startTimer. The timer starts before the receiver below is registered.
        startTimer(Prefs.getInt("timer"));

        // adding filter to broad cast receiver
        IntentFilter intentFilter =
                new IntentFilter();

        // adding filter action as Action_play
        intentFilter.addAction("play");

        // adding filter action as Action_next
        intentFilter.addAction("next");

        // adding filter action as Action_ontop
        intentFilter.addAction("onTop");

        // adding filter action as Action_prev
        intentFilter.addAction("prev");

        // adding filter action as action_screen_off
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // adding filter action as Action_close
        intentFilter.addAction("close");

        // adding filter to screen off
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // register broad cast receiver
        registerReceiver(closeReceiver, intentFilter);

    }

    // when service stopped
    @Override
    public final void onDestroy() {
        // Unregistering pairs with registerReceiver in onCreate. The countdown itself is cancelled
        // only through stopTimer.
        super.onDestroy();
        // Unregister the BR
        unregisterReceiver(closeReceiver);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // if the close action was requested

        if (intent != null && intent.hasExtra("close")) {

            // Any start intent that carries a "close" extra, whatever its value, ends the service
            // through stopTimer.
            stopTimer();

            Log.e("tag2", "finishing");
        }
        // The start mode returned is the default one from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started and stopped.
        return null;
    }


    /**
     * The order is: leave foreground and remove the notification (true), request the stop, show
     * the toast, then cancel the countdown. With no timer set, the cancel step is skipped.
     */
    public final void stopTimer() {
        stopForeground(true);
        stopSelf();
        Toast.makeText(this, getString(R.string.msg_wallpaper_service_stopped), Toast.LENGTH_SHORT).show();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Replaces any running countdown; cancelling the old one first keeps two timers from running
     * at once. The length is minutes*60000 ms, so 15 gives 900000. The int product overflows above
     * 35791 minutes, and 0 gives a zero-length countdown.
     */
    public final void startTimer(int minutes) {
        Log.e("tag1", "timer set to " + minutes + " minutes");
        if (timer != null) {
            timer.cancel();
        }
        timer = new WallpaperTimer(this, (1000 * 60) * minutes, minutes);
        timer.start();
    }


    /**
     * Both File objects name the same path. Two streams are still opened, because a stream read by
     * one setStream call cannot feed a second one; the both-screens case needs a stream each for
     * the system and lock wallpapers.
     */
    public final void setWallpaper(Wallpaper wallpaper) {
        WallpaperManager manager = WallpaperManager.getInstance(this.getApplicationContext());
        FileInputStream chosenFile = null, chosenFile2 = null;

        try {
            File saved = new File(Wallpaper.getImageDirPath() + wallpaper.imageUrl);
            File cropped = new File(Wallpaper.getImageDirPath() + wallpaper.imageUrl);

            Log.e("tag1", "set wallpaper " + saved.getPath() + "  " + saved.exists());
            Log.e("tag1", "set wallpaper 2  " + cropped.getPath() + "  " + cropped.exists());
            // A missing file throws FileNotFoundException, which is an IOException, so the catch
            // logs it and no wallpaper is set.
            chosenFile = new FileInputStream(saved);
            chosenFile2 = new FileInputStream(cropped);
            // screen 0 sets the system (home) wallpaper, 1 sets the lock wallpaper, and any other
            // value sets both. Below API 24, setStream takes no target flag, so every mode sets
            // the single wallpaper from the first stream.
            int mode = Prefs.getInt("screen");
            if (mode == 0) {
                // home
                if (Build.VERSION.SDK_INT >= 24) {
                    manager.setStream(chosenFile, null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    manager.setStream(chosenFile);
                }
            } else if (mode == 1) {

                // lock
                if (Build.VERSION.SDK_INT >= 24) {
                    manager.setStream(chosenFile, null, true, WallpaperManager.FLAG_LOCK);
                } else {
                    manager.setStream(chosenFile);
                }

            } else {
                // both
                if (Build.VERSION.SDK_INT >= 24) {
                    manager.setStream(chosenFile, null, true, WallpaperManager.FLAG_SYSTEM);
                    manager.setStream(chosenFile2, null, true, WallpaperManager.FLAG_LOCK);
                } else {
                    manager.setStream(chosenFile);
                }
            }
        } catch (IOException e) {
            Log.e("tag1", "error while seting wallpaper");

            e.printStackTrace();
        } finally {
            // Both streams are closed here whether setting succeeded or failed; a stream that was
            // never opened is still null and is skipped.
            try {
                if (chosenFile != null) chosenFile.close();
                if (chosenFile2 != null) chosenFile2.close();
            } catch (IOException ignored) {
            }
        }


    }
}
