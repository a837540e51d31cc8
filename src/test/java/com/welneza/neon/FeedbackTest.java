/*
 * Robolectric tests of the rate dialog, the exit dialog with its feedback field, and the settings
 * screen, all around a MainActivity built fresh for each test. A local GreenMail SMTP server
 * listens on the host and port read from the app's string resources, so feedback mail is really
 * delivered and its subject and body can be checked. AsyncTask work runs inline on the calling
 * thread. Results are read from the latest dialog and toast, the intents that were started, and
 * Prefs.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private MainActivity main;
    private GreenMail smtp;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops the intents started while launching, so getNextStartedActivity returns only what
        // each test triggers.
        shadowOf(main).clearNextStartedActivities();
        // The port string must parse as an integer, or setUp throws NumberFormatException before
        // any test runs.
        smtp = new GreenMail(new ServerSetup(Integer.parseInt(main.getString(R.string.smtp_port)), main.getString(R.string.smtp_host), "smtp"));
        smtp.start();
        // Replaces the AsyncTask executor with Runnable::run, so the sending work runs inline; the
        // tests still idle the looper before they check toasts and dialog state.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Stopping the server frees the port for the next test's start().
        smtp.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Setting the stars fires the bar's change listener; the idle then lets whatever the rating
     * posts, such as a follow-up dialog or toast, finish.
     */
    private Dialog rate(float stars) {
        main.showRateDialog(main, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rate_us_stars)).setRating(stars);
        idle();
        return dialog;
    }

    /**
     * Types into the contact_us field of the exit dialog and presses tv_rate, the button that
     * sends the text.
     */
    private Dialog feedback(String text) {
        MainActivity.showExitDialog(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.contact_us)).setText(text);
        dialog.findViewById(R.id.tv_rate).performClick();
        return dialog;
    }

    @Test
    public void highRatingOpensStorePage() {
        assertFalse(rate(5).isShowing());
        assertEquals("market://details?id=com.welneza.neon", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void highRatingFallsBackToWebStore() {
        // With activity checking on, starting an intent that nothing resolves throws; only the web
        // URL gets a resolver below, so the market intent fails and the app must fall back to the
        // web store address.
        shadowOf(main.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.welneza.neon";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        rate(4);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowRatingAsksForFeedback() {
        // Three stars open no store page; instead a toast asks for feedback, the dialog with the
        // contact_us field appears, and ratePending is set.
        Dialog rateDialog = rate(3);
        assertFalse(rateDialog.isShowing());
        assertEquals(main.getString(R.string.msg_ask_to_provide_feedback), ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.contact_us));
        assertTrue(main.ratePending);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void neverIsRemembered() {
        main.showRateDialog(main, false);
        // Tapping never_text must store 1 under the "rateUsNever" key.
        ShadowDialog.getLatestDialog().findViewById(R.id.never_text).performClick();
        idle();
        assertEquals(1, Prefs.getInt("rateUsNever"));
    }

    @Test
    public void exitNoOnlyClosesAndYesFinishes() {
        MainActivity.showExitDialog(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "No" only dismisses the dialog; "yes" finishes the activity.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        MainActivity.showExitDialog(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyFeedbackOnlyToasts() {
        // Empty text keeps the dialog open, shows a toast and sends nothing.
        Dialog dialog = feedback("");
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.msg_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void feedbackIsMailed() throws Exception {
        Dialog dialog = feedback("More dark wallpapers");
        // Waits up to 5000 ms for one message to arrive.
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        // The subject is compared exactly, including the space before the colon.
        assertEquals("Feedback from app :" + main.getString(R.string.app_name), mail.getSubject());
        // trim() removes the line ending the MIME body may carry.
        assertEquals("More dark wallpapers", GreenMailUtil.getBody(mail).trim());
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.msg_email_sent_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsentFeedbackToastsError() {
        // With the server stopped the send fails, which must end in the error toast.
        smtp.stop();
        feedback("Hello");
        idle();
        assertEquals(main.getString(R.string.msg_error_sending_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpensPromoLink() {
        ActivitySettings2 settings = Robolectric.buildActivity(ActivitySettings2.class).setup().get();
        // The ads row opens app_ads_url and sets lastShowedTs, read here through main.
        settings.findViewById(R.id.settings_ads).performClick();
        assertEquals(main.getString(R.string.app_ads_url), shadowOf(settings).getNextStartedActivity().getDataString());
        assertTrue(main.lastShowedTs > 0);
    }

    @Test
    public void settingsRefusesInvalidLink() {
        BadLinkSettings settings = Robolectric.buildActivity(BadLinkSettings.class).setup().get();
        // bad is set after setup, so building the screen uses the real resources and only later
        // lookups get the replaced link.
        settings.bad = true;
        settings.findViewById(R.id.settings_ads).performClick();
        assertEquals("Invalid Url", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void settingsSharesApp() {
        ActivitySettings2 settings = Robolectric.buildActivity(ActivitySettings2.class).setup().get();
        settings.findViewById(R.id.settings_share).performClick();
        // Robolectric records started intents for the whole app, so reading through main also sees
        // the one the settings screen started; it wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.welneza.neon", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The settings screen with a link that is not http(s). */
    public static class BadLinkSettings extends ActivitySettings2 {
        boolean bad;

        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            return !bad ? res : new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.app_ads_url ? "www.example" : res.getString(id);
                }
            };
        }
    }
}
