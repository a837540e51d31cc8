/*
 * Full-screen pager activity for browsing wallpapers, with favorite, share, download,
 * set-as-wallpaper and auto-wallpaper controls. Callers fill the static wallpapers list and
 * currentWallpaper before starting it. onCreate copies the list, inserts a placeholder page, binds
 * the pager adapter and opens at the current item. setCurrentWallpaper keeps the static
 * currentWallpaper, the title, the favorite icon and the ad and auto-button visibility in step
 * with the shown page. Downloads and crops run with a loading dialog kept in loadingDialog, which
 * dismissLoadingDialog closes. Static fields are shared with the static helper methods and
 * listeners, and onDestroy clears the list.
 */
package com.welneza.neon;

import Views.MyViewPager;

import actions.ConfirmAction;
import actions.PageChangeAction;

import adapters.GlideListener;
import adapters.PagerAdapterImpl;

import callbacks.ConfirmCallback;
import callback.ValueListener;

import controls.SeekBarController;

import display.Dimens;

import favorites.FavoritesStore;

import listeners.ActionClickListener;
import listeners.ConfirmClickListener;
import listeners.DialogClickListener;
import listeners.DialogCloseListener;
import listeners.DialogDismissListener;
import listeners.DismissListener;
import listeners.KeyListener;
import listeners.LayoutListener;
import listeners.PreviewClickListener;
import listeners.SizeHolder;
import listeners.TabClickListener;
import listeners.ToolbarClickListener;
import helpers.WallpaperSetter;

import app.wallpaper.Wallpaper;

import prefs.Prefs;

import receivers.ReceiverCallback;

import repository.WallpaperRepository;

import results.OnRefreshListener;

import tasks.UiRunnable;

import app.ui.SwitchClickListener;

import util.DeviceUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WallpaperListViewer extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Static input list set by the caller. It must be non-empty when the activity is created, or
     * the activity finishes at once. onDestroy sets it to null.
     */
    public static List wallpapers;
    public Dialog loadingDialog;
    public AdView adView;
    public MyViewPager viewPager;
    public TextView title;
    public int lastPosition = 0;



    /**
     * The selected wallpaper. The static helpers downloadWallpaper, toggleMenu and
     * shareCurrentWallpaper read this field rather than a parameter.
     */
    public static Wallpaper currentWallpaper;
    /**
     * Receives the app-open shown and hidden broadcasts, and is registered only between onStart
     * and onStop.
     */
    public final ReceiverCallback appOpenReceiver = new ReceiverCallback(12, this);

    /**
     * Screen choice of the auto-wallpaper dialog, loaded from the "screen" pref.
     * initialScreenOption keeps the value read when the dialog opened.
     */
    public static int screenOption = 0;
    public static int initialScreenOption = 0;
    /**
     * Guards showAutoWallpaperDialog so that a second call returns while a dialog is marked as
     * showing.
     */
    public static boolean autoDialogShowing = false;
    public ImageView favorite;
    public FrameLayout adContainer;
    /**
     * While false, setCurrentWallpaper leaves the banner's visibility untouched.
     */
    public boolean adsVisible=false;
    public ActivityResultLauncher<Intent> resultLauncher;
    public final ActivityResultLauncher<Intent> permissionLauncher;
    public View v_hint;
    public View mainLay;
    public ImageView left;
    public ImageView right;

    // Registers the activity-result launcher; this must happen before the activity is STARTED.
    {
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OnRefreshListener(15, this));
        // Both fields refer to the same launcher.
        resultLauncher = permissionLauncher;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Returns before setContentView, so no view lookups run for an empty or missing list.
        if(wallpapers == null || wallpapers.size() == 0){
            finish();
            return;
        }
        // Copies into a new ArrayList, so inserting the placeholder never changes the list object
        // the caller passed in.
        wallpapers = new ArrayList(wallpapers);
        // Placeholder entry inserted a few pages after the current wallpaper.
        Wallpaper fakeWallpaper = new Wallpaper(-1,"wallfinity","","","");
        // setCurrentWallpaper treats a selected entry as having no content: it hides the
        // auto-wallpaper button and the banner and returns early.
        fakeWallpaper.selected = true;
        int index;

        index = wallpapers.indexOf(currentWallpaper);

        // When the current wallpaper is not found, the placeholder goes last. Otherwise it goes
        // six places after the current item, capped at the end: with the current item at index 1
        // of 10 it lands at 7, and at index 2 of 5 the target 8 is capped to 5, which appends it.
        if (index == -1) {
            wallpapers.add(fakeWallpaper);
        } else {
            index = index + 6;
            if (index > (wallpapers.size())) {
                index = wallpapers.size() ;
            }
            wallpapers.add(index, fakeWallpaper);
        }
        getOnBackPressedDispatcher().addCallback(this, new ViewerBackCallback(this, 2));
        setContentView(R.layout.activity_view_wallpaper);
        DeviceUtils.fitSystemWindows(findViewById(R.id.mainLayout));
        View fabAuto = findViewById(R.id.autoWallpaper);
        DeviceUtils.applyInsets(fabAuto, 655, new SizeHolder(2));
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad));
        adContainer = findViewById(R.id.ad_container);
        adContainer.addView(adView);
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(2, this));
        title = findViewById(R.id.title);
        v_hint = findViewById(R.id.hint);
        mainLay = findViewById(R.id.mainLayout);
        favorite = findViewById(R.id.favorite);
        expandButton = findViewById(R.id.menu);
        viewPager = findViewById(R.id.viewPager);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        ArrayList tempWallpapers = new ArrayList();
        tempWallpapers.addAll(wallpapers);
        wallpapers = tempWallpapers;
        favorite.setOnClickListener(new ToolbarClickListener(this, 0));
        v_hint.setVisibility(View.GONE);
        ViewPager pager = viewPager;
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        List items = wallpapers;
        PagerAdapterImpl adapter = new PagerAdapterImpl(fragmentManager);
        // The adapter shares this list instance, so setting the static field to null later does
        // not empty the pager.
        adapter.items = items;
        pager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeAction(29, this));
        List wallpapers1 = wallpapers;
        if (wallpapers1 == null) {
            return;
        }
        Wallpaper wallpaper = currentWallpaper;
        // The placeholder is always inserted after the current item, so the index found here is
        // the item's position in the pager.
        if (wallpaper != null) {
            index = wallpapers1.indexOf(wallpaper);
            viewPager.setCurrentItem(index);
            title.setText(currentWallpaper.title);
            setCurrentWallpaper(currentWallpaper);
        }


        expandButton.setOnClickListener(new ToolbarClickListener(this, 1));
        viewPager.addOnPageChangeListener(new WallpaperPageListener(this));
        title.setText(currentWallpaper.title);

        findViewById(R.id.close).setOnClickListener(new ToolbarClickListener(this, 2));
        findViewById(R.id.autoWallpaperButton).setOnClickListener(new ToolbarClickListener(this, 3));
        findViewById(R.id.share).setOnClickListener(new ToolbarClickListener(this, 4));
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A later launch without a freshly filled list then finishes in onCreate.
        wallpapers = null;
    }


    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ACTION_APP_OPEN_SHOWN");
        filter.addAction("com.ACTION_APP_OPEN_HIDDEN");

        // Registered here and unregistered in onStop, so the receiver only gets broadcasts while
        // the activity is visible.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(appOpenReceiver, filter);

    }
    @Override
    public final void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(appOpenReceiver);

    }

    /**
     * If the file is already downloaded, the callback runs at once with null, with no tracking and
     * no loading dialog. Otherwise the loading dialog is shown before the download starts, and the
     * result goes to WallpaperResultCallback.
     */
    public static void downloadWallpaper(WallpaperListViewer viewer, Wallpaper wallpaper, ValueListener callback) {
        if (WallpaperRepository.isDownloaded(currentWallpaper)) {
            callback.onValue(null);
            return;
        }
        App.instance.sendIdRequest("" + currentWallpaper.id, 0);
        Log.e("tag1", "downloading wallpaper");
        viewer.showLoadingDialog();
        WallpaperRepository.download(wallpaper, new WallpaperResultCallback(viewer, callback));
    }

    /**
     * A call while the menu is expanded collapses it. Otherwise the button rotates to -135 degrees
     * over 200 ms and the chooser dialog (showDateView false) opens for the current wallpaper's
     * file path. collapseMenu rotates the button back to 0.
     */
    public static void toggleMenu(WallpaperListViewer viewer) {
        if (viewer.menuExpanded) {
            viewer.collapseMenu();
            return;
        }
        viewer.menuExpanded = true;
        viewer.expandButton.animate()
                .rotation(-135)
                .setDuration(200)
                .start();
        viewer.showWallpaperDialog(currentWallpaper.getFilePath(), false);
    }

    /**
     * Returns true once the bitmap is set and false on IOException. From API 24 the flag picks
     * WallpaperSetter.setPrimary or setSecondary. Below API 24 both branches call setBitmap, so
     * the flag has no effect there.
     */
    public static boolean applyWallpaper(WallpaperListViewer viewer, Bitmap bitmap, boolean primary) {
        WallpaperManager manager = WallpaperManager.getInstance(viewer);
        try {
            if (primary) {
                if (Build.VERSION.SDK_INT >= 24) {
                    WallpaperSetter.setPrimary(manager, bitmap);
                    return true;
                }
                manager.setBitmap(bitmap);
                return true;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                WallpaperSetter.setSecondary(manager, bitmap);
                return true;
            }
            manager.setBitmap(bitmap);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Dimens.init runs first because showLoadingDialog sizes its card from Dimens.screenWidth. The
     * path and target are passed unchanged to CropWallpaperTask.
     */
    public static void startSetWallpaperTask(WallpaperListViewer viewer, String path, int target) {
        Dimens.init(viewer);
        viewer.showLoadingDialog();
        new CropWallpaperTask(viewer, path, target).execute();
    }

    public static void shareCurrentWallpaper(WallpaperListViewer viewer) {
        // A downloaded file is shared directly. Otherwise the download confirmation decides the
        // next step. That step may run at once if the user chose never to be asked.
        if (WallpaperRepository.isDownloaded(currentWallpaper)) {
            viewer.shareImage(currentWallpaper.getFilePath());
            return;
        }
        viewer.showDownloadConfirm(new ConfirmAction(27, viewer));
    }

    /**
     * Euclid's algorithm. gcd(1080, 1920) goes through gcd(1920, 1080), (1080, 840), (840, 240)
     * and (240, 120) to (120, 0) and returns 120. gcd(a, 0) returns a, so gcd(0, 0) is 0.
     */
    public static int gcd(int a, int b) {
        if (b == 0)
            return a;
        else
            return gcd(b, a % b);
    }

    public final void collapseMenu() {
        menuExpanded = false;
        expandButton.animate()
                .rotation(0)
                .setDuration(200)
                .start();
    }

    /**
     * Auto-wallpaper interval in minutes, read from prefs each time the dialog opens.
     */
    public static int minutes;


    public static void showAutoWallpaperDialog(Activity activity) {
        if (autoDialogShowing) {
            return;
        }
        autoDialogShowing = true;
        int size = WallpaperRepository.getDownloadedWallpapers().size();
        // The guard flag is cleared before returning, so the dialog can be opened again once
        // something is downloaded.
        if (size == 0) {
            Toast.makeText(activity, "Download some Wallpaper first!", Toast.LENGTH_SHORT).show();
            autoDialogShowing = false;
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_auto_wallpaper);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.SlideDialogAnimationInBottomToTop);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Anchors the sheet to the bottom of the screen and removes the dim behind it.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.show();
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DismissListener());
        dialog.findViewById(R.id.close).setOnClickListener(new DialogCloseListener(dialog, 5));




        View downloadInfoLayout = dialog.findViewById(R.id.downloadInfoLayout);
        View layoutFreq = dialog.findViewById(R.id.layoutFreq);
        TextView minutesText = dialog.findViewById(R.id.min);
        TextView alarmCheck = dialog.findViewById(R.id.alarmCheck);
        ImageView homeCheck = dialog.findViewById(R.id.homeCheck);
        ImageView lockCheck = dialog.findViewById(R.id.lockCheck);
        ImageView bothCheck = dialog.findViewById(R.id.bothCheck);
        TextView frequencyText = dialog.findViewById(R.id.frequency);
        View dialogOptionCancel = dialog.findViewById(R.id.cancelDialog);
        dialogOptionCancel.setVisibility(View.GONE);
        dialogOptionCancel.setOnClickListener(new DialogCloseListener(dialog, 6));

        // A stored alarmRuning of 1 means the work is scheduled. The button then offers to stop
        // it, and the info and frequency rows turn INVISIBLE, which keeps their layout space.
        if(Prefs.getInt("alarmRuning")==1) {
            alarmCheck.setText(R.string.stopRepeatedDownload);
            downloadInfoLayout.setVisibility(View.INVISIBLE);
            layoutFreq.setVisibility(View.INVISIBLE);
            alarmCheck.setBackgroundResource(R.drawable.bg_check);
        }


        alarmCheck.setOnClickListener(new SwitchClickListener(activity, dialog, 5));


        // A zero value, whether unset or stored as 0, falls back to 15. It is written as a string,
        // as cancelAutoWallpaper writes alarmRuning, and read back through getInt.
        minutes = Prefs.getInt("minutes");
        if (minutes == 0) {
            minutes = 15;
            Prefs.putString("minutes", minutes + "");
        }
        SeekBarController seekBarController = new SeekBarController(frequencyText, 6, dialogOptionCancel);
        seekBarController.showMinutes(minutes, true);


        frequencyText.setOnClickListener(new SwitchClickListener(activity, seekBarController, 6));


        // initialScreenOption keeps the value read at opening, while screenOption is left for the
        // tab listeners to change.
        screenOption = Prefs.getInt("screen");
        initialScreenOption = screenOption;

        TabTintHelper tabHelper = new TabTintHelper(homeCheck, activity, bothCheck, lockCheck, minutesText, dialogOptionCancel);
        tabHelper.updateSelection(initialScreenOption, false);

        // Indices 0, 1 and 2 go to the home, lock and both views, the same helper that
        // updateSelection() used above.
        homeCheck.setOnClickListener(new TabClickListener(tabHelper, 0));
        lockCheck.setOnClickListener(new TabClickListener(tabHelper, 1));
        bothCheck.setOnClickListener(new TabClickListener(tabHelper, 2));

        View mainLay = dialog.findViewById(R.id.mainCard);
        // Uses Dimens.screenWidth without calling Dimens.init here, so the width depends on an
        // earlier init.
        mainLay.getLayoutParams().width = (int) (Dimens.screenWidth * 1.0);



    }

    /**
     * Cancels the unique work by name. It then writes alarmRuning as 0, so the next dialog opens
     * in its start state instead of the stop state.
     */
    public static void cancelAutoWallpaper(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork("autoWallpaperWork");



        Prefs.putString("alarmRuning", "0");

    }

    /** The start button found the work already scheduled: it stops it. */
    public static void onWorkAlreadyScheduled(Activity activity) {
        cancelAutoWallpaper(activity);
        Toast.makeText(activity, "Auto wallpaper stopped", Toast.LENGTH_SHORT).show();
    }

    /**
     * Errors from dismiss are swallowed, for example when the window is already gone. The field is
     * set to null either way, so a repeat call does nothing.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        loadingDialog = null;
    }

    public final void shareImage(String uri) {
        File file = new File(uri);
        Context context = App.instance;
        // The FileProvider authority is the package name, and the path given to this method is
        // treated as a local file path.
        Uri fileUri = FileProvider.getUriForFile(context, getPackageName(), file);

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.check_out) +"https://play.google.com/store/apps/details?id="+ getPackageName());

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooser = Intent.createChooser(shareIntent, "Share Image using");
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser starts from the application context, which is why it carries
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * showDateView true builds the full-screen preview dialog (dialog_main). False builds the
     * bottom chooser sheet with no dim. Both modes then wire the info, download and three set
     * buttons, passing the mode flag, the dialog and the path to ActionClickListener.
     */
    public final void showWallpaperDialog(String uri, boolean showDateView) {
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        if (showDateView) {
            dialog.getWindow().setWindowAnimations(R.style.SlideDialogAnimationInBottomToTop);
            dialog.setContentView(R.layout.dialog_main);

            ImageView previewImageView = dialog.findViewById(R.id.image);
            final View mainLayout = dialog.findViewById(R.id.dialogCard);
            // The card starts transparent at 1.2 scale and animates to full opacity and 1.0 scale
            // over 300 ms, after a 200 ms delay.
            mainLayout.setAlpha(0);
            mainLayout.setScaleX(1.2f);
            mainLayout.setScaleY(1.2f);
            mainLayout.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).setStartDelay(200);
            Dimens.init(this);



            // The preview image is loaded with no disk cache and no transform.
            com.bumptech.glide.Glide.with(this)
                    .load(currentWallpaper.getPreviewUrl())
                    .dontTransform()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(previewImageView);

            dialog.findViewById(R.id.mainCard).getLayoutParams().width = Dimens.screenWidth;
            dialog.findViewById(R.id.mainCard).getLayoutParams().height = Dimens.screenHeight;
            dialog.findViewById(R.id.back).setOnClickListener(new DialogCloseListener(dialog, 2));

            View btnSetWallpaper = dialog.findViewById(R.id.close);
            btnSetWallpaper.setOnClickListener(new DialogClickListener(this, dialog, 0));
            View edit = dialog.findViewById(R.id.edit);
            edit.setOnClickListener(new DialogCloseListener(dialog, 3));
            dialog.findViewById(R.id.share).setOnClickListener(new SwitchClickListener(this, 4, uri));
            previewImageView.setOnClickListener(new PreviewClickListener());
            // One AtomicBoolean is shared by the key listener and the dismiss listener, so both
            // see the same preview-visible state.
            AtomicBoolean imagePreviewVisible = new AtomicBoolean(false);
            dialog.setOnKeyListener(new KeyListener(imagePreviewVisible));
            dialog.setOnDismissListener(new DialogDismissListener(this, imagePreviewVisible));
            // The info view is hidden in preview mode, although the click listener below is still
            // attached to it.
            dialog.findViewById(R.id.info).setVisibility(View.GONE);
        } else {
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            dialog.setContentView(R.layout.dialog_wallpaper_chooser);
            dialog.getWindow().setDimAmount(0f);
            dialog.setOnDismissListener(new ChooserDismissListener(1, this));
        }

        dialog.findViewById(R.id.info).setOnClickListener(new DialogClickListener(this, dialog, 1));

        // The download button is hidden only in chooser mode, and only once the file is already on
        // disk.
        if (WallpaperRepository.isDownloaded(currentWallpaper) && !showDateView) {
            View download = dialog.findViewById(R.id.download);
            download.setVisibility(View.GONE);
        }

        // Action codes 0 to 3 select download, both screens, lock screen and home screen.
        dialog.findViewById(R.id.download).setOnClickListener(new ActionClickListener(this, showDateView, dialog, uri, 0));
        dialog.findViewById(R.id.setBoth).setOnClickListener(new ActionClickListener(this, showDateView, dialog, uri, 1));
        dialog.findViewById(R.id.setLock).setOnClickListener(new ActionClickListener(this, showDateView, dialog, uri, 2));
        dialog.findViewById(R.id.homeCheck).setOnClickListener(new ActionClickListener(this, showDateView, dialog, uri, 3));
        dialog.findViewById(R.id.mainCard).setOnClickListener(new DialogCloseListener(dialog, 4));

        // The dialog is handed to a UiRunnable on the UI thread, and only while the activity is
        // not finishing.
        if (!isFinishing()) {
            runOnUiThread(new UiRunnable(this, 14, dialog));
        }
    }

    /**
     * When NeverAskToDownload is 1, the callback runs at once with null and no dialog is built.
     */
    public final void showDownloadConfirm(ConfirmCallback callback) {
        if (Prefs.getInt("NeverAskToDownload") == 1) {
            callback.onConfirm(null);
            return;
        }

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_download_confirm);
        // Back presses and outside touches do not close this dialog, so it ends through its own
        // views.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Width is 85% of the screen width: 1080 px gives 918.
        dialog.findViewById(R.id.mainCard).getLayoutParams().width = (int) (Dimens.screenWidth * 0.85);


        CheckBox checkBox = dialog.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(new ConfirmClickListener(callback, dialog, 0));
        dialog.findViewById(R.id.no).setOnClickListener(new ConfirmClickListener(callback, dialog, 1));
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new ConfirmClickListener(callback, dialog, 2));
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog. Any failure is swallowed, which
     * can leave the field holding a dialog that was never shown.
     */
    public final void showLoadingDialog() {
        try {
            loadingDialog = new Dialog(this);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setContentView(R.layout.layout_loading);
            loadingDialog.show();
            View mainLay = loadingDialog.findViewById(R.id.mainCard);
            // Width is 80% of the screen width: 1080 px gives 864.
            mainLay.getLayoutParams().width = (int) (Dimens.screenWidth * 0.8);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the wallpaper in the static field before anything else, even for the placeholder.
     * This keeps the static helpers pointed at the page on screen.
     */
    public final void setCurrentWallpaper(Wallpaper wallpaper) {
        WallpaperListViewer.currentWallpaper = wallpaper;
        if (wallpaper.selected) {
            findViewById(R.id.autoWallpaper).setVisibility(View.INVISIBLE);

            // The banner is only hidden or shown when adsVisible is true.
            if(adsVisible) {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
            return;
        }
        findViewById(R.id.autoWallpaper).setVisibility(View.VISIBLE);
        if(adsVisible) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
        }

        // The icon is filled when FavoritesStore has an entry for the current wallpaper and
        // outlined otherwise.
        if (FavoritesStore.find(WallpaperListViewer.currentWallpaper) != null) {
            favorite.setImageResource(R.drawable.ic_baseline_favorite);
        } else favorite.setImageResource(R.drawable.ic_baseline_favorite_border);

        title.setText(wallpaper.title);


        // Loads the wallpaper as a bitmap.
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(this).asBitmap()
                .load(wallpaper.imageUrl);
        // submit() loads the full image as a bitmap without a view target, and GlideListener
        // receives the result.
        request.listener(new GlideListener(3, this)).submit();


    }



    public final float wideRatio = 0.8f;
    public final float narrowRatio = 0.5f;
    /**
     * Set by toggleMenu and cleared by collapseMenu, and it decides which of the two actions the
     * next toggle takes.
     */
    public boolean menuExpanded = false;
    public boolean loadPending = false;

    /**
     * The menu button that toggleMenu and collapseMenu rotate, assigned from R.id.menu in
     * onCreate.
     */
    public ImageView expandButton;


    public static int unusedCounter = 0;
    public boolean unusedFlag=false;



}
