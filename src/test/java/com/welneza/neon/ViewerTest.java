/*
 * Tests WallpaperListViewer and the screens it leads to, against the local backend. The viewer
 * reads its list and current item from static fields, which open() fills with the ten wallpapers
 * built in setUp before the activity is created. Most flows run through dialogs: the menu button
 * opens a chooser, and download, edit and share ask for confirmation when the image file is
 * missing, then download and go on. The tests follow these through ShadowDialog's latest dialog
 * and poll with waitFor while the work runs elsewhere. Files left by earlier runs are deleted and
 * FileProvider's cache is cleared, so each test starts with no image on disk.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import adapters.PagerAdapterImpl;
import app.fragments.ImageItemFragment;
import app.fragments.LivePlayerFragment;
import app.wallpaper.Wallpaper;
import display.Dimens;
import favorites.FavoritesStore;
import prefs.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/** The viewer as a grid tap opens it (SwitchClickListener kind 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerTest {
    /**
     * The ten wallpapers handed to the viewer; its static fields hold this same list, so the
     * identity checks with assertSame hold.
     */
    private final List<Wallpaper> list = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend serves the image and thumbnail URLs built below.
        backend.BackendStub.start();
        // FileProvider caches its roots per authority; each test has its own files folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Ids 0 to 9 with titles "wall i", the full image under w/ and the thumbnail under t/ of
        // the support image URL, and an empty last argument.
        for (int i = 0; i < 10; i++) {
            String img = App.instance.getString(R.string.sup_img_url) + "w/" + i + ".png";
            list.add(new Wallpaper(i, "wall " + i, img, img.replace("/w/", "/t/"), ""));
        }
        // listFiles returns null when the folder does not exist yet, hence the check.
        File[] old = Wallpaper.getImageDir().listFiles();
        if (old != null) for (File f : old) f.delete();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 300 rounds of 20 ms looper time plus 10 ms real sleep, about 3 s of wall time; the
        // final assert fails with "timed out" if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The static list and current wallpaper have to be set before the activity is built, because
     * those fields are what it shows; idling lets the pager settle.
     */
    private WallpaperListViewer open(int current) {
        WallpaperListViewer.wallpapers = list;
        WallpaperListViewer.currentWallpaper = list.get(current);
        WallpaperListViewer viewer = Robolectric.buildActivity(WallpaperListViewer.class).setup().get();
        idle();
        return viewer;
    }

    private static Dialog dialog() {
        // The most recently created dialog, even while an earlier one is still showing.
        return ShadowDialog.getLatestDialog();
    }

    private static void png(String path, int w, int h) throws Exception {
        // Writes a blank w x h PNG at the path, creating parent folders, so the viewer treats the
        // image as already downloaded.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Fragment page(WallpaperListViewer viewer) {
        // instantiateItem returns the fragment the adapter already holds for the current position,
        // which gives the test the live page.
        return (Fragment) viewer.viewPager.getAdapter().instantiateItem(viewer.viewPager, viewer.viewPager.getCurrentItem());
    }

    @Test
    public void pagesWithThePromoPageSixOnAndBackCloses() {
        WallpaperListViewer viewer = open(2);
        PagerAdapterImpl adapter = (PagerAdapterImpl) viewer.viewPager.getAdapter();
        // Ten wallpapers plus one promo page make 11 items, with the promo page at adapter
        // position 8.
        assertEquals(11, adapter.getCount());
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("wall 2", viewer.title.getText().toString());
        assertTrue(adapter.getItem(8) instanceof LivePlayerFragment);
        assertTrue(page(viewer) instanceof ImageItemFragment);

        viewer.viewPager.setCurrentItem(3);
        idle();
        assertSame(list.get(3), WallpaperListViewer.currentWallpaper);
        assertEquals("wall 3", viewer.title.getText().toString());
        // On the promo page the current wallpaper is marked selected and the auto-wallpaper button
        // is hidden.
        viewer.viewPager.setCurrentItem(8);
        idle();
        assertTrue(WallpaperListViewer.currentWallpaper.selected);
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.autoWallpaper).getVisibility());
        // the heart keeps no placeholder
        viewer.findViewById(R.id.favorite).performClick();
        // load() re-reads the stored favourites, so the check covers what was persisted, not only
        // memory.
        FavoritesStore.load();
        assertTrue(FavoritesStore.favorites.isEmpty());

        // Back on the viewer finishes it.
        viewer.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void favouriteToggleOnToolbarAndPageIsKeptAcrossAReload() {
        WallpaperListViewer viewer = open(1);
        // The toolbar heart adds the wallpaper and the page's own button then removes it; each
        // step is checked after a reload.
        viewer.findViewById(R.id.favorite).performClick();
        FavoritesStore.load();
        assertNotNull(FavoritesStore.find(list.get(1)));
        ImageItemFragment page = (ImageItemFragment) page(viewer);
        idle();
        page.favoriteButton.performClick();
        FavoritesStore.load();
        assertNull(FavoritesStore.find(list.get(1)));
    }

    @Test
    public void favouritesScreenListsThemAndOpensTheViewer() {
        // Items 3 and 4 are the favourites, so tapping grid position 1 opens the viewer with item
        // 4 as current.
        FavoritesStore.favorites = new ArrayList<>(list.subList(3, 5));
        ActivityFavoriteViewer screen = Robolectric.buildActivity(ActivityFavoriteViewer.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.favoritesGrid);
        idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(WallpaperListViewer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertSame(list.get(4), WallpaperListViewer.currentWallpaper);
    }

    @Test
    public void downloadAsksUntilNeverAskThenSavesIntoFilePath() throws Exception {
        WallpaperListViewer viewer = open(0);
        File file = new File(list.get(0).getFilePath());
        // The menu opens the chooser; its download button opens a confirmation whose No closes it
        // without downloading.
        viewer.findViewById(R.id.menu).performClick();
        idle();
        Dialog chooser = dialog();
        View download = chooser.findViewById(R.id.download);
        download.performClick();
        Dialog confirm = dialog();
        confirm.findViewById(R.id.no).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(file.exists());

        // Ticking the checkbox before OK both starts the download and stores NeverAskToDownload as
        // 1.
        download.performClick();
        dialog().findViewById(R.id.checkBox).performClick();
        dialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(viewer.loadingDialog.isShowing());
        // The download button hides once the file is saved; the saved image is the served one, 360
        // px wide, and the loading dialog shown during the download is dropped to null afterwards.
        waitFor(() -> download.getVisibility() == View.GONE);
        assertEquals(360, android.graphics.BitmapFactory.decodeFile(file.getPath()).getWidth());
        assertEquals("Wallpaper saved", ShadowToast.getTextOfLatestToast());
        assertNull(viewer.loadingDialog);

        // never ask again: the next download starts at once
        assertEquals(1, Prefs.getInt("NeverAskToDownload"));
        // The chooser is dismissed and page 1 selected, so the next download is for a wallpaper
        // that has no file yet.
        chooser.dismiss();
        viewer.viewPager.setCurrentItem(1);
        idle();
        viewer.findViewById(R.id.menu).performClick();
        idle();
        dialog().findViewById(R.id.download).performClick();
        // No confirmation this time: the latest dialog is still the chooser, which has no
        // checkbox.
        assertNull(dialog().findViewById(R.id.checkBox));
        waitFor(() -> new File(list.get(1).getFilePath()).exists());
    }

    @Test
    public void setsHomeLockAndBothAndStopsTheAutoChange() throws Exception {
        // WorkManager keeps static instances; clearing both lets initialize run again with an
        // executor that runs work on the calling thread.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field f = WorkManagerImpl.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        WorkManager.initialize(App.instance, new Configuration.Builder().setExecutor(Runnable::run).build());
        // Marks the auto change as running, so the end can check that setting a wallpaper turns it
        // off (0).
        Prefs.putString("alarmRuning", "1");
        // A local file makes the chooser hide its download button and lets setting start without a
        // download.
        png(list.get(0).getFilePath(), 360, 640);
        WallpaperListViewer viewer = open(0);
        WallpaperManager wm = WallpaperManager.getInstance(viewer);
        int[] ids = {R.id.homeCheck, R.id.setLock, R.id.setBoth};
        // Expected flags for home, lock and both; each round resets the wallpaper shadow, so a
        // bitmap must be present exactly for the flags of that round's button.
        int[] flags = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};
        for (int i = 0; i < 3; i++) {
            ShadowWallpaperManager.reset();
            viewer.findViewById(R.id.menu).performClick();
            idle();
            Dialog chooser = dialog();
            assertEquals("file there: no download button", View.GONE, chooser.findViewById(R.id.download).getVisibility());
            // The chooser closes at once; the wallpaper is set in the background and announced by
            // the "Wallpaper set" toast, which is then cleared so the next round waits for its
            // own.
            chooser.findViewById(ids[i]).performClick();
            assertFalse(chooser.isShowing());
            waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            assertEquals((flags[i] & WallpaperManager.FLAG_SYSTEM) != 0, shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
            assertEquals((flags[i] & WallpaperManager.FLAG_LOCK) != 0, shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        }
        assertEquals(0, Prefs.getInt("alarmRuning"));
    }

    @Test
    public void cropsToTheScreenRatio() throws Exception {
        WallpaperListViewer viewer = open(0);
        // A 1000 x 2000 screen asks for a 1:2 width to height crop: 1000x3000 keeps width 1000 and
        // cuts height to 2000; 1500x2000 is limited by height, 2000/2 = 1000 wide; 500x1000
        // already fits and stays 500x1000.
        Dimens.screenWidth = 1000;
        Dimens.screenHeight = 2000;
        String path = list.get(0).getFilePath();
        int[][] cases = {{1000, 3000}, {1500, 2000}, {500, 1000}};
        for (int[] c : cases) {
            png(path, c[0], c[1]);
            // doInBackground is called directly so the crop runs synchronously, and the returned
            // bitmap must not have been recycled.
            Bitmap out = (Bitmap) new CropWallpaperTask(viewer, path, 1).doInBackground(null);
            assertEquals(Math.min(c[0], c[1] / 2), out.getWidth());
            assertEquals(2 * out.getWidth(), out.getHeight());
            assertFalse("the set bitmap is alive", out.isRecycled());
        }
        // A third argument of 3 yields no bitmap, and so does a missing file.
        assertNull(new CropWallpaperTask(viewer, path, 3).doInBackground(null));
        assertNull(new CropWallpaperTask(viewer, path + ".none", 1).doInBackground(null));
    }

    @Test
    public void previewShowsTheImageAndItsButtonsWork() throws Exception {
        WallpaperListViewer viewer = open(0);
        viewer.findViewById(R.id.menu).performClick();
        idle();
        // Info opens a preview dialog that hides its own info button.
        dialog().findViewById(R.id.info).performClick();
        idle();
        Dialog preview = dialog();
        assertEquals(View.GONE, preview.findViewById(R.id.info).getVisibility());
        ImageView image = preview.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);
        // A tap on the loaded image switches it to FIT_CENTER; closing the preview returns to the
        // still-expanded menu, whose chooser is again the latest dialog.
        image.performClick();
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
        preview.findViewById(R.id.close).performClick();
        assertFalse(preview.isShowing());
        assertTrue(viewer.menuExpanded);
        assertNotNull(dialog().findViewById(R.id.setBoth));
        assertTrue(dialog() != preview);
    }

    /**
     * Opens the menu, then its info button, and returns the resulting preview dialog.
     */
    private static Dialog preview(WallpaperListViewer viewer) {
        viewer.findViewById(R.id.menu).performClick();
        idle();
        dialog().findViewById(R.id.info).performClick();
        idle();
        return dialog();
    }

    @Test
    public void previewEditDownloadsFirstThenOpensTheCropScreen() throws Exception {
        WallpaperListViewer viewer = open(0);
        File file = new File(list.get(0).getFilePath());
        // With no file yet, edit only asks; OK downloads the image and then starts
        // ImageCropActivity for a result with the file path as inputPath.
        preview(viewer).findViewById(R.id.edit).performClick();
        assertNull(shadowOf(viewer).getNextStartedActivityForResult());
        dialog().findViewById(R.id.dialogButtonOK).performClick();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(file.getPath(), crop.getStringExtra("inputPath"));
        assertTrue(file.exists());
    }

    @Test
    public void previewShareDownloadsFirst() throws Exception {
        WallpaperListViewer viewer = open(0);
        // Share from the preview also waits for the download; the chooser is started on the
        // application, so the test watches App.instance.
        preview(viewer).findViewById(R.id.share).performClick();
        dialog().findViewById(R.id.dialogButtonOK).performClick();
        waitFor(() -> shadowOf(App.instance).peekNextStartedActivity() != null);
        assertTrue(new File(list.get(0).getFilePath()).exists());
        assertTrue(shared().toString().endsWith("/wall%2000.jpg"));
    }

    private static Uri shared() {
        // Consumes the next started intent, checks that it is a chooser, and unwraps the inner
        // send intent to its EXTRA_STREAM Uri.
        Intent chooser = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareSendsAContentUriDownloadingFirstWhenNeeded() throws Exception {
        // With the file already present, share sends a content URI at once, under the pictures
        // root and the encoded app folder, with the space in the name encoded as %20.
        png(list.get(0).getFilePath(), 36, 64);
        WallpaperListViewer viewer = open(0);
        viewer.findViewById(R.id.share).performClick();
        Uri uri = shared();
        assertEquals("content://com.welneza.neon/pictures/" + Uri.encode(App.instance.getString(R.string.app_folder)) + "/wall%2000.jpg", uri.toString());

        viewer.viewPager.setCurrentItem(1);
        idle();
        // No: nothing is shared and no loading dialog stays up
        viewer.findViewById(R.id.share).performClick();
        // No must leave no dialog showing, a loading one included, and start nothing.
        dialog().findViewById(R.id.no).performClick();
        idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertNull(shadowOf(App.instance).peekNextStartedActivity());
        // Asked again, OK downloads page 1's image and then shares it.
        viewer.findViewById(R.id.share).performClick();
        dialog().findViewById(R.id.dialogButtonOK).performClick();
        waitFor(() -> shadowOf(App.instance).peekNextStartedActivity() != null);
        assertTrue(new File(list.get(1).getFilePath()).exists());
        assertTrue(shared().toString().endsWith("/wall%2011.jpg"));
    }

    @Test
    public void thumbnailOpensTheImageDetailScreen() {
        WallpaperListViewer viewer = open(2);
        ImageItemFragment page = (ImageItemFragment) page(viewer);
        idle();
        // The thumbnail starts ActivityImageViewer for a result and leaves the wallpaper in that
        // class's static field; building the activity with the same intent shows the title and the
        // transition name "image".
        page.thumbnailView.performClick();
        Intent detail = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(ActivityImageViewer.class.getName(), detail.getComponent().getClassName());
        assertSame(list.get(2), ActivityImageViewer.currentWallpaper);
        ActivityImageViewer screen = Robolectric.buildActivity(ActivityImageViewer.class, detail).setup().get();
        assertEquals("wall 2", ((TextView) screen.findViewById(R.id.imageTitle)).getText().toString());
        assertEquals("image", screen.findViewById(R.id.imageFull).getTransitionName());
    }
}
