/*
 * Robolectric tests of ImageCropActivity, launched through intents that carry inputPath,
 * outputPath and edit extras. Helpers write a two-colour PNG, start the activity and drain the
 * main looper, and feed it touches at a fixed height. The first test follows the whole path: the
 * viewer's preview dialog starts the crop for a result, the drag and save write the cropped file,
 * and the returned result leads to the set chooser and the lock-screen bitmap. The other tests
 * cover centring in default mode, cutout padding, rejected input, the cancel button and
 * down-sampling of large images.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.wallpaper.Wallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The crop screen and the viewer's edit flow, on a 720x1280 px phone: the 800 dp window shrinks to 720 px. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropTest {
    /**
     * Runs every task queued on the main looper, so layout, dialogs and delivered results are
     * finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a PNG whose left half is red and right half blue. */
    private static File image(File f, int w, int h) throws Exception {
        // The parent directory may not exist yet, and without it FileOutputStream throws.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red/blue boundary lies at x = w / 2, which the edge scans measure; for example, a
        // 1200 px wide image has its edge at 600.
        new Canvas(b).drawRect(0, 0, w / 2f, h, red);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument, so the pixels stay exactly red or
            // blue when decoded again.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    private static ImageCropActivity crop(Intent i) {
        // setup() takes the activity through create, start, resume and visible, and the idle lets
        // the posted layout give the image view its size.
        ImageCropActivity a = Robolectric.buildActivity(ImageCropActivity.class, i).setup().get();
        idle();
        return a;
    }

    private static Intent input(String path) {
        // The output path is the input path plus "_out.jpg"; a test that wants default mode puts
        // "edit" again with 0, which replaces this value.
        return new Intent(App.instance, ImageCropActivity.class).putExtra("inputPath", path)
                .putExtra("outputPath", path + "_out.jpg").putExtra("edit", 1);
    }

    private static void touch(ImageCropActivity a, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; y stays at
        // 700, inside the crop window's 280..1000 band, so only the horizontal movement matters.
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 700, 0));
    }

    @Test
    public void editFromPreviewSavesTheCropWindowAndTheViewerSetsIt() throws Exception {
        Wallpaper w = new Wallpaper(7, "pic", "pic.jpg", "", "");
        image(new File(w.getFilePath()), 1200, 1600);
        // The viewer's static list and current wallpaper are set before it is built.
        WallpaperListViewer.wallpapers = new ArrayList<>(Collections.singletonList(w));
        WallpaperListViewer.currentWallpaper = w;
        WallpaperListViewer viewer = Robolectric.buildActivity(WallpaperListViewer.class).setup().get();
        idle();
        viewer.showWallpaperDialog(w.getFilePath(), true);
        idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        // The click must close the preview and start the crop for a result; the captured intent is
        // reused both to launch the crop and to hand the result back.
        preview.findViewById(R.id.edit).performClick();
        assertTrue(!preview.isShowing());
        Intent started = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(w.getFilePath(), started.getStringExtra("inputPath"));
        assertEquals(w.getCroppedPath(), started.getStringExtra("outputPath"));
        assertEquals(1, started.getIntExtra("edit", 0));

        ImageCropActivity a = crop(started);
        // Cover scale max(720/1200, 1280/1600) = 0.8: the image shows as 960x1280 at x -120; the
        // 720 px window at (0, 280) covers bitmap x 150..1050, the red/blue edge (600) at 450.
        // Dragging 100 px left moves the window 125 bitmap px right: the edge lands at 325.
        touch(a, MotionEvent.ACTION_DOWN, 500);
        touch(a, MotionEvent.ACTION_MOVE, 400);
        touch(a, MotionEvent.ACTION_UP, 400);
        // The 720 px window at scale 0.8 covers 720 / 0.8 = 900 bitmap px on each side, which the
        // size checks expect within 1 px of rounding.
        a.findViewById(R.id.btnLeft).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(w.getCroppedPath());
        assertEquals(900, out.getWidth(), 1);
        assertEquals(900, out.getHeight(), 1);
        // Scans row 400 from the left until the red channel drops to 128 or less, so the loop ends
        // at the first column that is no longer red; the 3 px tolerance allows for blending from
        // resampling and JPEG.
        int edge = 0;
        while (Color.red(out.getPixel(edge, 400)) > 128) edge++;
        assertEquals(325, edge, 3);

        // The result opens the set chooser on the cropped file; "lock" sets it (cropped to the
        // 720x1280 screen ratio: 506x900; the whole original would give 900x1600).
        shadowOf(viewer).receiveResult(started, Activity.RESULT_OK, null);
        // Drains the looper so that the chooser opened for the result exists before
        // getLatestDialog picks it.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.setLock).performClick();
        WallpaperManager wm = WallpaperManager.getInstance(viewer);
        // Setting the wallpaper finishes asynchronously, so this polls up to 200 times 20 ms
        // (about 4 s), idling each round so main-thread callbacks run, and stops as soon as a lock
        // bitmap is present.
        for (int i = 0; i < 200 && shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK) == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(900, shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK).getHeight(), 1);
        // 900 × 720 / 1280 = 506.25, so the width rounds to 506.
        assertEquals(506, shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK).getWidth(), 1);
    }

    @Test
    public void defaultModeCentresTheScaledImageAndCutoutInsetsPadOnce() throws Exception {
        ImageCropActivity a = crop(input(image(new File(App.instance.getCacheDir(), "d.png"), 400, 600).getPath()).putExtra("edit", 0));
        // scale max(800/400, 800/600) = 2: the image shows as 800x1200 around the view's centre
        RectF shown = new RectF(0, 0, 400, 600);
        // mapRect moves the bitmap's own bounds through the activity's matrix into view
        // coordinates, giving the on-screen size and position.
        a.imageMatrix.mapRect(shown);
        assertEquals(800, shown.width(), 1);
        assertEquals(a.imageView.getWidth() / 2f, shown.centerX(), 1);
        assertEquals(a.imageView.getHeight() / 2f, shown.centerY(), 1);

        Insets cutout = Insets.of(0, 50, 0, 30);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.displayCutout(), cutout)
                .setInsetsIgnoringVisibility(WindowInsetsCompat.Type.displayCutout(), cutout).build();
        View top = a.findViewById(R.id.topContainer);
        View bottom = a.findViewById(R.id.bottomContainer);
        // Insets are dispatched twice, so padding that added them again would show up: for
        // example, the top would become 24 + 100.
        for (int i = 0; i < 2; i++) {
            ViewCompat.dispatchApplyWindowInsets(top, insets);
            ViewCompat.dispatchApplyWindowInsets(bottom, insets);
        }
        // Each expected padding is the base padding plus the cutout side once; the left paddings
        // stay at their base values because the cutout's left side is 0.
        assertEquals(32, top.getPaddingLeft());
        assertEquals(24 + 50, top.getPaddingTop());
        assertEquals(8, bottom.getPaddingLeft());
        assertEquals(30 + 16, bottom.getPaddingBottom());
    }

    @Test
    public void missingEmptyOrUndecodableInputCancels() throws Exception {
        File dir = App.instance.getCacheDir();
        File empty = new File(dir, "empty.jpg");
        empty.createNewFile();
        File text = new File(dir, "text.jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        // Four cases: an intent with no extras, a path that does not exist, a zero-byte file and a
        // text file with a .jpg name.
        for (Intent i : new Intent[]{new Intent(App.instance, ImageCropActivity.class), input(dir + "/none.jpg"),
                input(empty.getPath()), input(text.getPath())}) {
            ImageCropActivity a = crop(i);
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        }
    }

    @Test
    public void cancelButtonCancelsAndCloses() throws Exception {
        ImageCropActivity a = crop(input(image(new File(App.instance.getCacheDir(), "c.png"), 40, 40).getPath()));
        // RESULT_OK is set first, so the assertion shows that the button overwrites it with
        // RESULT_CANCELED.
        a.setResult(Activity.RESULT_OK);
        a.findViewById(R.id.btnRight).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void samplingHalvesUntilBothSidesFit4096() throws Exception {
        // 8200 / 2 = 4100 is still above 4096, so the sample size is 4.
        ImageCropActivity a = crop(input(image(new File(App.instance.getCacheDir(), "wide.png"), 8200, 40).getPath()));
        // With sample size 4: 8200 / 4 = 2050 and 40 / 4 = 10.
        assertEquals(2050, a.decodedBitmap.getWidth());
        assertEquals(10, a.decodedBitmap.getHeight());
    }
}
