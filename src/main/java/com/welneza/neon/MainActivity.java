/*
 * Hosts the main screen. On creation it installs the splash screen, builds a tabbed ViewPager with
 * its tab strip and action button, picks a start tab, and sets up a bottom banner and an
 * interstitial ad. A static instance field lets the static helpers can_show_interstitial and
 * showInterstitial reach the live activity. It is set in onCreate and cleared in onDestroy, so
 * those helpers must cope with it being null. Interstitial display is throttled by lastShowedTs,
 * which showInterstitial stamps and both helpers compare against a 30-second window. Preferences
 * hold the open counter, the notification start flag and the rating choices read along these
 * paths.
 */
package com.welneza.neon;

import display.Dimens;

import util.DeviceUtils;

import prefs.Prefs;

import favorites.FavoritesStore;

import app.ui.SwitchClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.ha;
import com.ogaclejapan.smarttablayout.SmartTabLayout;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import listeners.InsetsListener;

import t2.L_2;
import t2.t_2;

public class MainActivity extends AppCompatActivity implements HostScreen {
    /**
     * Static flag that loadInterstitial sets to true before a request. showInterstitial only
     * starts a new load when this is false and no ad is held.
     */
    public static boolean interstitialLoading;

    /**
     * Points at the live activity from onCreate until onDestroy, and is null otherwise. Every
     * static helper here checks it before use.
     */
    public static MainActivity instance;
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public FrameLayout ad_banner;
    public AdView mAdViewBottom;
    public InterstitialAd mInterstitialAd;
    public TabPagerAdapter pagerAdapter;

    public boolean ads_disabled = false;
    public boolean isBannerLoaded = false;
    public boolean isAdLoadRequested = false;

    /**
     * Wall-clock time in milliseconds of the last interstitial shown. It starts at 0, so the first
     * show is never blocked by the 30-second window.
     */
    public long lastShowedTs = 0;

    public View fabView;

    /**
     * Returns true only when all of these hold: an activity exists, neither the "rateUsNever" nor
     * the "rated" preference equals 1, more than 30 seconds have passed since the last show, an
     * interstitial is held, and ads are not disabled.
     */
    public static boolean can_show_interstitial() {

        MainActivity current = instance;

        if (current == null)
            return false;

        if (Prefs.getInt("rateUsNever") == 1)
            return false;

        if (Prefs.getInt("rated") == 1)
            return false;

        MainActivity latest = instance;

        // 1000 * 30 is a 30,000 ms window. A show stamped at t=100000 blocks this check until
        // t=130000.
        if (latest == null || System.currentTimeMillis() - latest.lastShowedTs < 1000 * 30 || latest.mInterstitialAd == null)
            return false;
        else
            return !current.ads_disabled;

    }

    public boolean ratePending = false;
    public boolean dialogDismissed = false;
    public final ArrayList pendingItems = new ArrayList<>();
    public final MessageReceiver mMessageReceiver = new MessageReceiver(11, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen must be installed before super.onCreate so it can take over the launch
        // theme.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);


        WallpaperListViewer.autoDialogShowing = false;

        // Publish the instance before any listener is built, so static helpers called during setup
        // can already see this activity.
        instance = this;


        // Screen dimensions are initialised before any layout code reads them.
        Dimens.init(this);


        setContentView(R.layout.act_main_new);



          viewPager = (ViewPager) findViewById(R.id.container);

          ScreenSetup.apply(this, new ScreenSetupListener(this, 1));

          tabLayout = (SmartTabLayout) findViewById(R.id.tabs);


          fabView = (View) findViewById(R.id.fab1);

        // A check result other than 0 (PERMISSION_GRANTED) asks for notification permission with
        // request code 35. In that case the open count is bumped in onRequestPermissionsResult
        // instead, so exactly one of the two paths counts this start.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 35);
        } else {
          incrementOpenCount();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View main_content = findViewById(R.id.main_content1);
        findViewById(R.id.ad_view_container);

        // Both content roots get window insets applied with the same 647 argument but different
        // listener variants.
        DeviceUtils.applyInsets(main_content, 647, new InsetsListener(4));

        View frm_main = findViewById(R.id.frm_main);

        DeviceUtils.applyInsets(frm_main, 647, new InsetsListener(1));

        // Favorites are loaded before the pager adapter is created, so the tabs can read them.
        FavoritesStore.load();


        // Swap the placeholder and progress bar for the real content once setup has reached this
        // point.
        findViewById(R.id.img_place_holder).setVisibility(View.GONE);
        findViewById(R.id.main_content1).setVisibility(View.VISIBLE);

        findViewById(R.id.progress_bar).setVisibility(View.GONE);

        pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager());

        Log.e("tag1", "show data");

        // If attaching the adapter throws, the pager is kept and the adapter is only notified of a
        // data change. Any failure there is swallowed too, so onCreate carries on.
        try {
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception e) {
            ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                TabPagerAdapter adapter = pagerAdapter;
                if (adapter != null) {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }
                }
            }

        }

        // The custom tab view factory must be set before setViewPager, because the tab strip
        // builds its tabs when it is bound.
        tabLayout.setCustomTabView(new TabViewFactory(this, LayoutInflater.from(this)));

        viewPager.addOnPageChangeListener(new MainPageListener(this));

        tabLayout.setOnPageChangeListener(new TabPageSyncListener(this));

        tabLayout.setViewPager(viewPager);


        findViewById(R.id.fab1).setOnClickListener(new ActionClickListener(3, this));


        // Chooses tab 2 or tab 1 from the launching intent and the stored notification flag, after
        // the pager has its adapter.
        selectStartTab();

        // A fresh seed from 1 to 99999 is stored as a string on every creation, since
        // nextInt(99999) gives 0 to 99998 and 1 is added.
        Prefs.putString("seed_for_cat_home", "" + (new Random().nextInt(99999) + 1));




            // The banner view is created in code and added to the container. Its unit id comes
            // from a string resource.
            mAdViewBottom = new AdView(this);

            mAdViewBottom.setAdUnitId(getString(R.string.banner_ad_unit_id));

            ad_banner = (FrameLayout) findViewById(R.id.ad_view_container);

            ad_banner.addView(mAdViewBottom);

            // A global-layout listener is attached to the container, whose width is only known
            // after layout. getBannerSize falls back to the screen width while that width is 0.
            ad_banner.getViewTreeObserver().addOnGlobalLayoutListener(
                    new BannerLayoutListener(1,this));

            loadInterstitial();


        X0.MarketConfig marketConfig = new X0.MarketConfig(10);
        marketConfig.listener = null;
        marketConfig.start(this);
    }

    /**
     * Every branch except the show branch calls args.onComplete(null) at once: no activity, a show
     * within the last 30 seconds, no ad held, or a load already running. When no ad is held and
     * none is loading, it also starts a load after completing the callback.
     */
    public static void showInterstitial(AdCompletionListener args) {

        if (instance == null) {
            if (args!=null)
                args.onComplete(null);
        } else if (System.currentTimeMillis() - instance.lastShowedTs < 1000 * 30) {
            if (args!=null)
                args.onComplete(null);
        } else if (instance.mInterstitialAd != null) {

            Log.e("tag77", "shwoing inter now ");

            // The timestamp is stamped before showing, so any call in the next 30 seconds takes
            // the early-completion branch.
            instance.lastShowedTs = System.currentTimeMillis();

            App.enabled = true;

            // In the show branch, args goes into the AdCallback instead of being completed here.
            AdCallback adCallback = new AdCallback(instance, args);
            ha interstitial = (ha) instance.mInterstitialAd;
            try {
                L_2 adManager = interstitial.c;
                if (adManager != null) {
                    // The RemoteException is logged and not rethrown, so show() is still called
                    // below.
                    adManager.j3(new t_2(adCallback));
                }
            } catch (RemoteException e) {
                x2.j_2.k("#007 Could not call remote method.", e);
            }
            instance.mInterstitialAd.show(MainActivity.instance);

        } else if (instance.mInterstitialAd == null && !interstitialLoading) {

                if(args!=null)
                    args.onComplete(null);

                Log.e("tag77", "caling loadinter ");

                instance.loadInterstitial();

        } else {
            if(args!=null)
                args.onComplete(null);
        }
    }

    /**
     * Builds a borderless, cancelable exit dialog. Its yes and no buttons share one listener
     * class, told apart by codes 0 and 1.
     */
    public static void showExitDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_exit);

        dialog.setCancelable(true);
        dialog.setOnCancelListener(new ExitCancelListener());
        dialog.show();



        dialog.findViewById(R.id.btn_yes).setOnClickListener(new DialogButtonListener(dialog,0));
        dialog.findViewById(R.id.btn_no).setOnClickListener(new DialogButtonListener(dialog,1));



        TextView textView = dialog.findViewById(R.id.contact_us);
        textView.setFocusable(true);

        // Dimens is initialised with the given context before screenWidth is read. The dialog body
        // is then sized to 90% of it, e.g. 1080 px wide gives 972 px.
        Dimens.init(context);
        dialog.findViewById(R.id.ll).getLayoutParams().width=(int) (Dimens.screenWidth*0.9);

        // The rate entry gets the focusable contact text, the context and the dialog, so its
        // listener can act on all three.
        dialog.findViewById(R.id.tv_rate).setOnClickListener(new FeedbackClickListener(textView,context,dialog));


    }

    /**
     * Shows the rating dialog only when the activity exists and is neither finishing nor
     * destroyed. The from flag is passed on to the dismiss listener.
     */
    public final void showRateDialog(Activity activity2, boolean from) {
        Context context = (Context) new WeakReference<>(activity2).get();

        if(context != null && ((context instanceof Activity) && !((Activity) context).isFinishing()))
        {
            if(!((Activity) context).isDestroyed()) {
                // ratePending is cleared as soon as the dialog is about to show.
                this.ratePending = false;
                if (Prefs.getInt("rateUsNever") != 1) {
                    Prefs.getInt("rated");
                }

                Dialog dialog = new Dialog(activity2);

                dialog.setContentView(R.layout.rate_us_dialog);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.show();


                Dimens.init(this);

                RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rate_us_stars);

                // A step of 1.0 limits the rating to whole stars.
                ratingBar.setStepSize(1.0f);

                // Dialog width is 80% of the screen width, e.g. 1080 px gives 864 px.
                dialog.findViewById(R.id.ll).getLayoutParams().width=(int) (Dimens.screenWidth*0.8);

                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this,dialog,activity2));

                dialog.findViewById(R.id.never_text).setOnClickListener(new SwitchClickListener(this,3,dialog));

                dialog.setOnDismissListener(new RateDismissListener(this,from,activity2));
            }
        }
    }



    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Clearing instance after destruction makes the static helpers take their null-instance
        // branches.
        super.onDestroy();
        instance = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first, because selectStartTab reads getIntent().
        setIntent(intent);
        selectStartTab();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();


        if (id != R.id.action_auto_wall) {
            if (id != R.id.action_fav) {
                if (id == R.id.action_settings) {
                    Intent intent2 = new Intent(this, ActivitySettings2.class);
                    // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK, the same flag
                    // shareApp sets by name.
                    intent2.setFlags(268435456 );
                    startActivity(intent2);
                }
            } else {

                Intent intent = new Intent(this, ActivityFavoriteViewer.class);
                intent.setFlags(268435456);
                startActivity(intent);
            }
        } else {
            // Each branch handles one menu id; every item also falls through to the superclass
            // call.
            WallpaperListViewer.showAutoWallpaperDialog(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The open count is bumped on every permission result, whatever was granted.
        incrementOpenCount();

        // The toast appears only for request code 1 when the two first results are not both
        // granted.
        if (requestCode != 1 || grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Toast.makeText(this, "Please accept permisions to use this app", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The receiver listens for the two app-open actions only between onStart and onStop. The
        // paired unregister in onStop keeps registrations balanced.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ACTION_APP_OPEN_SHOWN");
        intentFilter.addAction("com.ACTION_APP_OPEN_HIDDEN");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mMessageReceiver, intentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
    }

    /**
     * The stored "from_notif" flag is read and then reset to "0" before the decision, so it
     * selects tab 2 at most once. Tab 2 is chosen when either the intent extra or the stored flag
     * equals 1, and tab 1 otherwise.
     */
    public final void selectStartTab() {
        Intent intent = getIntent();
        if (intent != null && this.viewPager != null) {
            int from_not= Prefs.getInt("from_notif");
            Prefs.putString("from_notif","0");
            if (intent.getIntExtra("from_notif", 0) == 1 || from_not==1) {

                this.viewPager.setCurrentItem(2);
            } else {
                this.viewPager.setCurrentItem(1);
            }
        }
    }

    public final void loadInterstitial() {

        AdRequest.Builder builder = new AdRequest.Builder();

        AdRequest adRequest = builder.build();

        // The loading flag is set before the asynchronous load starts, so a concurrent
        // showInterstitial does not request a second ad.
        interstitialLoading = true;

        // The load uses the application context from App.instance, not this activity.
        InterstitialAd.load(App.instance, App.instance.getString(R.string.inter_ad_unit_id), adRequest,
                new InterstitialLoadCallback(this));
    }

    public final void incrementOpenCount()
    {


            // The counter is stored as a string of the incremented value. A stored 0 becomes "1"
            // and starts FirstOpenThread; a stored 1 becomes "2" and starts nothing.
            int openCount = Prefs.getInt("opens");


        Prefs.putString("opens", (openCount + 1) + "");


        if ((openCount + 1) <= 1) {
            FirstOpenThread thread = new FirstOpenThread(this);
            thread.start();
        }

    }

    /**
     * Sends a plain-text share through a chooser with the new-task flag. Any failure is only
     * printed, so a missing share target does not crash the caller.
     */
    public final void shareApp() {

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent chooserIntent = Intent.createChooser(shareIntent, "Choose one");
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooserIntent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the container width to dp and picks a banner height by width tier. The height is
     * then clamped to at least 50 and at most the smaller of 90 and 15% of the device height.
     */
    public static AdSize getBannerSize(final FrameLayout adContainer, Activity activity) {

        Rect rect;

        int width = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            rect = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        } else {
            rect = new Rect();
            activity.getWindowManager().getDefaultDisplay().getRectSize(rect);
        }

        float widthPixels = adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width
        if (widthPixels == 0) {
            width = rect.width();
            widthPixels = width;
        }

        float density = activity.getResources().getDisplayMetrics().density;
        // Dividing by density gives dp, e.g. 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        Log.e("tag63", "banner width : " + adWidth);

        AdSize size = AdSize.BANNER;
        b3.e_2 clientUtil = x2.e_2.b;

        // Device height in dp, or -1 when the display metrics are unavailable
        Context context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics;
        int deviceHeight;
        // When resources, metrics or configuration are missing, the height becomes -1 and the
        // result is AdSize.INVALID.
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
            deviceHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            deviceHeight = -1;
        }
        if (deviceHeight == -1) {
            size = AdSize.INVALID;
        } else {
            int maxHeight = Math.min(90, Math.round(((float) deviceHeight) * 0.15f));
            int height;
            // Tiers run from widest to narrowest. Above 655 dp the 728x90 ratio is scaled, 633–655
            // dp is fixed at 81, 527–632 dp scales 468x60, 433–526 dp is fixed at 68, and anything
            // narrower scales 320x50.
            if (adWidth > 655) {
                height = Math.round(((float) adWidth) / 728.0f * 90.0f);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round(((float) adWidth) / 468.0f * 60.0f);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round(((float) adWidth) / 320.0f * 50.0f);
            }
            // The 50 floor is applied after the cap, so a 300 dp tall device (cap 45) still gets
            // 50. With 360 dp width and 800 dp height: round(360/320*50) = 56, the cap is min(90,
            // 120) = 90, so the size is 360x56.
            height = Math.max(Math.min(height, maxHeight), 50);
            size = new AdSize(adWidth, height);
        }

        size.d = true;

        return size;

    }

}
