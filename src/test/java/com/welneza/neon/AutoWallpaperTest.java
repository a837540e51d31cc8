/*
 * Robolectric tests of auto wallpaper. They check that the main menu's dialog schedules and
 * cancels the unique work, that the worker applies downloaded files in turn to the screens chosen
 * in prefs, and that the timer service sets one on a clock and stops on a close broadcast. Test
 * images differ only in width, so width(flag) shows which file WallpaperManager holds.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.wallpaper.Wallpaper;
import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // a fresh WorkManager per test (its statics outlive the test's application)
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field f = WorkManagerImpl.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Runnable::run executes each work item on the calling thread, so enqueue runs the worker
        // with no background pool.
        WorkManager.initialize(ctx, new Configuration.Builder().setExecutor(Runnable::run).build());
        // Deleting leftover files makes every test start with no downloads, which the no-file
        // cases depend on.
        File[] old = Wallpaper.getImageDir().listFiles();
        if (old != null) for (File f : old) f.delete();
    }

    /** Downloaded files w1..wn, n*10 px wide, so the applied one can be told by its width. */
    private static void download(int n) throws Exception {
        Wallpaper.getImageDir().mkdirs();
        for (int i = 1; i <= n; i++)
            ImageIO.write(new BufferedImage(10 * i, 8, BufferedImage.TYPE_INT_RGB), "png", new File(Wallpaper.getImageDir(), "w" + i + ".png"));
    }

    private int width(int which) {
        Bitmap b = shadowOf(WallpaperManager.getInstance(ctx)).getBitmap(which);
        return b == null ? 0 : b.getWidth();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 200 rounds of 25 ms, about 5 s, idling the main looper each time; the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private void runWorker() throws Exception {
        OneTimeWorkRequest req = OneTimeWorkRequest.from(AutoWallpaperWorker.class);
        WorkManager wm = WorkManager.getInstance(ctx);
        wm.enqueue(req);
        // An exception from the future counts as not yet done, so waitFor keeps polling.
        waitFor(() -> {
            try {
                return wm.getWorkInfoById(req.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private WorkInfo.State autoWorkState() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("autoWallpaperWork").get();
        // Null when the unique name has no work; otherwise the state of the first entry.
        return infos.isEmpty() ? null : infos.get(0).getState();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling lets anything the click posted to the main looper run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog openFromMenu(MainActivity a) {
        shadowOf(a).clickMenuItem(R.id.action_auto_wall);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the latest dialog even when the menu opened none, which
        // noDownloadsShowsToastAndNoDialog relies on.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogSchedulesAndCancelsTheWork() throws Exception {
        download(1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog d = openFromMenu(a);
        // With no minutes stored, the button reads 15 min.
        assertEquals("15 min", ((TextView) d.findViewById(R.id.frequency)).getText().toString());
        // picker: an option is stored at once, cancel stores the minutes it opened with again
        click(d, R.id.frequency);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker, R.id.year1);
        assertEquals(1440, Prefs.getInt("minutes"));
        click(picker, R.id.cancel_btn);
        assertEquals(15, Prefs.getInt("minutes"));
        click(d, R.id.frequency);
        picker = ShadowDialog.getLatestDialog();
        click(picker, R.id.hour2);
        // ok keeps the 120 minutes chosen by hour2, and the dialog's button text becomes 2 h.
        click(picker, R.id.ok_btn);
        assertEquals(120, Prefs.getInt("minutes"));
        assertEquals("2 h", ((TextView) d.findViewById(R.id.frequency)).getText().toString());
        click(d, R.id.lockCheck);
        assertEquals(1, Prefs.getInt("screen"));
        click(d, R.id.alarmCheck);
        // Starting closes the dialog, marks alarmRuning 1 and schedules autoWallpaperWork.
        assertFalse(d.isShowing());
        assertEquals("1", App.instance.getSharedPreferences("prefs", 0).getString("alarmRuning", null));
        WorkInfo.State s = autoWorkState();
        // Either state is accepted, since the synchronous executor may already be running the
        // work.
        assertTrue(s == WorkInfo.State.ENQUEUED || s == WorkInfo.State.RUNNING);
        // the periodic work runs at once here: the lock screen gets the file
        waitFor(() -> width(WallpaperManager.FLAG_LOCK) == 10);

        d = openFromMenu(a);
        // Reopened while the work is scheduled, the same button reads stopRepeatedDownload, and
        // clicking it cancels the work.
        TextView button = d.findViewById(R.id.alarmCheck);
        assertEquals(ctx.getString(R.string.stopRepeatedDownload), button.getText().toString());
        click(d, R.id.alarmCheck);
        assertEquals(WorkInfo.State.CANCELLED, autoWorkState());
        assertEquals(0, Prefs.getInt("alarmRuning"));
        assertEquals("Auto wallpaper stopped", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDownloadsShowsToastAndNoDialog() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        // The latest dialog is unchanged, so the menu item opened no dialog and only showed a
        // toast.
        assertEquals(before, openFromMenu(a));
        assertEquals("Download some Wallpaper first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workerRotatesTheDownloadsAndWraps() throws Exception {
        download(3);
        // With cw 2 and three files, the run applies w3 (30 px) and stores 3; the next run finds 3
        // past the end, wraps to w1 and stores 1.
        Prefs.putString("cw", "2");
        runWorker();
        assertEquals(30, width(WallpaperManager.FLAG_SYSTEM));
        assertEquals("3", App.instance.getSharedPreferences("prefs", 0).getString("cw", null));
        runWorker();
        assertEquals(10, width(WallpaperManager.FLAG_SYSTEM));
        assertEquals("1", App.instance.getSharedPreferences("prefs", 0).getString("cw", null));
        // This test never sets screen, so the lock screen stays without a bitmap.
        assertEquals(0, width(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void workerWithOneOrNoFiles() throws Exception {
        // With no files the run still succeeds and sets nothing.
        runWorker();
        assertEquals(0, width(WallpaperManager.FLAG_SYSTEM));
        download(1);
        // The single file is applied, and cw 5 is left as stored.
        Prefs.putString("cw", "5");
        runWorker();
        assertEquals(10, width(WallpaperManager.FLAG_SYSTEM));
        assertEquals("5", App.instance.getSharedPreferences("prefs", 0).getString("cw", null));
    }

    @Test
    public void workerAppliesTheChosenScreen() throws Exception {
        download(2);
        // cw is unset, so the first run applies w1 to the lock screen only; with screen 2 the next
        // run puts w2 on both.
        Prefs.putString("screen", "1");
        runWorker();
        assertEquals(10, width(WallpaperManager.FLAG_LOCK));
        assertEquals(0, width(WallpaperManager.FLAG_SYSTEM));
        Prefs.putString("screen", "2");
        runWorker();
        assertEquals(20, width(WallpaperManager.FLAG_LOCK));
        assertEquals(20, width(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void timerServiceNotifiesSetsWallpaperAndCloses() throws Exception {
        download(1);
        // With timer 1, the service has applied w1 after one minute of main-looper time, and not
        // before.
        Prefs.putString("timer", "1");
        myTimerService service = Robolectric.buildService(myTimerService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification().contentView);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(myTimerService.channelId));
        assertEquals(0, width(WallpaperManager.FLAG_SYSTEM));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(10, width(WallpaperManager.FLAG_SYSTEM));

        // The "close" broadcast reaches the service's receiver, which calls stopTimer; the
        // assertions check that the service stopped itself, cleared its timer and showed a toast.
        ctx.sendBroadcast(new Intent("close"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.timer);
        assertEquals(ctx.getString(R.string.msg_wallpaper_service_stopped), ShadowToast.getTextOfLatestToast());
    }
}
