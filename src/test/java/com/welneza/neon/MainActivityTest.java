/*
 * Launches MainActivity under Robolectric on a 360x640 dp xhdpi screen with the local backend
 * running, and checks start-up wiring, tabs, notification routing, menu actions, the "opens"
 * counter in Prefs and the ad helpers. launch() builds the activity through setup and drains the
 * main looper, so each assertion sees the posted work already done. ShadowLog serves as evidence
 * of one-time initialisation: logged() counts the messages containing a given text. Several checks
 * depend on the order of steps within a test, such as a notification flag that is read by one
 * launch and gone on the next.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.AdSize;
import com.google.firebase.FirebaseApp;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.onesignal.OneSignal;

import java.util.concurrent.atomic.AtomicInteger;

import listeners.NotificationClickHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    @Before
    public void setUp() {
        // Each test needs the local backend running before its first launch.
        backend.BackendStub.start();
    }

    static MainActivity launch(Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible;
        // idling afterwards runs the work the activity posted to the main looper.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void grantNotifications() {
        // Granting POST_NOTIFICATIONS on the application shadow makes the launch skip the
        // permission request; without the grant, launch asks for it instead.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    static long logged(String text) {
        // Counts log lines whose message contains the text anywhere, so a text logged twice counts
        // 2.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void appStartsAndOpensOnHomeWithFiveTabs() {
        // Robolectric does not create manifest providers by itself; creating the androidx startup
        // provider runs the app's initializers, which the following lines check ran once each.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.welneza.neon.androidx-startup");
        assertTrue(OneSignal.a().isInitialized());
        assertEquals(1, OneSignal.a().clickListeners.size());
        assertEquals(1, logged("ads initialised"));
        assertEquals("[DEFAULT]", FirebaseApp.getInstance().getName());
        assertEquals(1, logged("FirebaseApp initialized: [DEFAULT]"));

        MainActivity a = launch(null);
        // The activity's application and the open-ad manager's app are the same App.instance.
        assertEquals(App.instance, a.getApplication());
        assertEquals(App.instance, AppOpenAdManager.instance.app);
        assertNotNull(a.getSupportActionBar());
        assertEquals(5, a.viewPager.getAdapter().getCount());
        // Five pages, opening on index 1; only the selected tab shows its label, so the loop
        // expects VISIBLE at 1 and GONE everywhere else.
        assertEquals(1, a.viewPager.getCurrentItem());
        SmartTabLayout tabs = a.findViewById(R.id.tabs);
        for (int i = 0; i < 5; i++) {
            int shown = tabs.getTabAt(i).findViewById(R.id.label).getVisibility();
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, shown);
        }
        // the banner was requested once laid out; the ads stand-in had no fill, so it stays hidden
        assertTrue(a.isAdLoadRequested);
        assertFalse(a.isBannerLoaded);
        // Selecting page 3 moves the visible label there, and the bottom ad view stays GONE
        // because no banner loaded.
        a.viewPager.setCurrentItem(3);
        assertEquals(View.VISIBLE, tabs.getTabAt(3).findViewById(R.id.label).getVisibility());
        assertEquals(View.GONE, a.mAdViewBottom.getVisibility());
    }

    @Test
    public void notificationClickOpensLatestTabOnce() {
        // The click handler starts MainActivity from the application context; launching with that
        // intent opens page 2.
        new NotificationClickHandler(RuntimeEnvironment.getApplication()).onClick(null);
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, launch(started).viewPager.getCurrentItem());
        // the stored flag was read once: a plain launch opens Home
        assertEquals(1, launch(null).viewPager.getCurrentItem());
        // An intent delivered to a running activity with from_notif set to 1 also switches it to
        // page 2.
        MainActivity a = launch(null);
        a.onNewIntent(new Intent(a, MainActivity.class).putExtra("from_notif", 1));
        assertEquals(2, a.viewPager.getCurrentItem());
    }

    @Test
    public void menuAndButtonOpenTheirScreens() {
        MainActivity a = launch(null);
        // Each action is checked through the next started intent; getNextStartedActivity consumes
        // it, so the following check sees only its own.
        shadowOf(a).clickMenuItem(R.id.action_fav);
        assertEquals(ActivityFavoriteViewer.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(ActivitySettings2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // auto wallpaper (menu and the button) needs downloads first
        shadowOf(a).clickMenuItem(R.id.action_auto_wall);
        assertEquals("Download some Wallpaper first!", ShadowToast.getTextOfLatestToast());
        // Clearing toasts first proves the fab click shows its own toast rather than leaving the
        // menu's in place.
        ShadowToast.reset();
        a.findViewById(R.id.fab1).performClick();
        assertEquals("Download some Wallpaper first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedPermissionCountsEachLaunchAndFirstOpenOnce() throws Exception {
        grantNotifications();
        launch(null);
        // With the permission already granted, the launch counts itself in "opens" right away.
        assertEquals(1, Prefs.getInt("opens"));
        // The first_open_app log may appear only after launch returns, so the test polls for up to
        // 100 x 20 ms.
        for (int i = 0; i < 100 && logged("first_open_app") == 0; i++) Thread.sleep(20);
        assertEquals(1, logged("first_open_app"));
        MainActivity second = launch(null);
        assertEquals(2, Prefs.getInt("opens"));
        // A second launch requests no permission and raises "opens" to 2, and after a 200 ms wait
        // the first-open event is still logged only once.
        assertTrue(shadowOf(second).getLastRequestedPermission() == null);
        Thread.sleep(200);
        assertEquals(1, logged("first_open_app"));
    }

    @Test
    public void missingPermissionIsAskedAndCountedOnTheAnswer() {
        MainActivity a = launch(null);
        // Without the grant the launch requests it with code 35 and does not count the open yet;
        // the answer counts it, even a denial.
        assertEquals(35, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(0, Prefs.getInt("opens"));
        a.onRequestPermissionsResult(35, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, Prefs.getInt("opens"));
    }

    @Test
    public void interstitialFlowContinuesWithoutAnAd() {
        MainActivity a = launch(null);
        AtomicInteger done = new AtomicInteger();
        // no ad came (no fill): the caller goes on and a new load is asked for
        assertEquals(null, a.mInterstitialAd);
        // With no ad loaded, showInterstitial runs the callback before returning, so done is 1
        // right after the call.
        MainActivity.showInterstitial(r -> done.incrementAndGet());
        assertEquals(1, done.get());
        assertFalse(MainActivity.interstitialLoading);
        // within 30 s of the last full-screen moment the caller goes on at once
        a.lastShowedTs = System.currentTimeMillis();
        MainActivity.showInterstitial(r -> done.incrementAndGet());
        assertEquals(2, done.get());
        // one can show only when an ad is loaded and the 30 s are over
        a.mInterstitialAd = new com.google.android.gms.internal.ads.ha();
        assertFalse(MainActivity.can_show_interstitial());
        a.lastShowedTs = 0;
        assertTrue(MainActivity.can_show_interstitial());
        a.mInterstitialAd = null;
        assertFalse(MainActivity.can_show_interstitial());
    }

    @Test
    public void bannerSizeFollowsWidthBands() {
        MainActivity a = launch(null);
        // xhdpi gives density 2, so the 360 dp band is laid out 720 px wide; getBannerSize reports
        // the width back in dp along with the height for that band, e.g. 360 gives 56 and 700
        // gives 87.
        float density = a.getResources().getDisplayMetrics().density;
        int[][] bands = {{300, 50}, {360, 56}, {480, 68}, {600, 77}, {640, 81}, {700, 87}};
        for (int[] band : bands) {
            FrameLayout box = new FrameLayout(a);
            // The 10 px height plays no part in the expected sizes.
            box.layout(0, 0, Math.round(band[0] * density), 10);
            AdSize size = MainActivity.getBannerSize(box, a);
            assertEquals(band[0], size.width);
            assertEquals(band[1], size.height);
            assertTrue(size.d);
        }
    }
}
