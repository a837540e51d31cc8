/*
 * Exercises app.ui.Snackbar on a themed AppCompatActivity: where make() attaches the bar, how its
 * action and its timeout dismiss it, text contrast, behaviour under touch exploration, and how
 * SnackbarManager replaces one bar with the next. Showing and hiding pass through the main looper,
 * so each test advances Robolectric's clock with idle() before asserting. The bar view's parent
 * shows its state: content or a coordinator while shown, null once dismissed. The last test sends
 * timeout messages straight to IpcResponseHandler kind 0 to check that a stale record is ignored.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorUtils;

import app.ui.IpcResponseHandler;
import app.ui.Snackbar;
import app.ui.SnackbarRecord;
import core.SnackbarManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SnackbarTest {
    private AppCompatActivity activity;
    private FrameLayout content;
    private TextView anchor;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() so it is in place when the activity is created and the
        // Material views inflate with it.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        // an inner FrameLayout is only a fallback: the walk goes on to android.R.id.content
        FrameLayout inner = new FrameLayout(activity);
        anchor = new TextView(activity);
        inner.addView(anchor);
        activity.setContentView(inner);
        // The parent the bars made from anchor are expected to attach to.
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Advances the main looper's clock by the given time and runs every message due within it; 0
     * runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void actionRunsListenerAndDismisses() {
        int[] clicks = {0};
        // The bar attaches on a later looper pass, not inside show(), hence idle(0) before its
        // parent is checked.
        Snackbar bar = Snackbar.make(anchor, "Saved", -2);
        bar.setAction("Undo", v -> clicks[0]++);
        bar.show();
        idle(0);
        assertSame(content, bar.view.getParent());
        assertEquals("Saved", ((TextView) bar.view.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // Clicking the action runs the listener once and dismisses the bar; after the looper runs,
        // the view has no parent.
        bar.view.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle(0);
        assertEquals(1, clicks[0]);
        assertNull(bar.view.getParent());
    }

    @Test
    public void messageIsReadableOnTheBar() {
        Snackbar bar = Snackbar.make(anchor, "Saved", -1);
        int text = ((TextView) bar.view.findViewById(com.google.android.material.R.id.snackbar_text)).getCurrentTextColor();
        int background = ((GradientDrawable) bar.view.getBackground()).getColor().getDefaultColor();
        // 4.5:1 is the WCAG minimum contrast for normal text, measured against the colour of the
        // bar's GradientDrawable background.
        assertTrue(ColorUtils.calculateContrast(text, background) >= 4.5);
    }

    @Test
    public void timeoutDismisses() {
        Snackbar bar = Snackbar.make(anchor, "Short", -1);
        bar.show();
        // The bar is still attached at 1400 ms and gone by 1600 ms, which brackets the timeout for
        // duration -1.
        idle(1400);
        assertSame(content, bar.view.getParent());
        idle(200);
        assertNull(bar.view.getParent());
    }

    @Test
    public void actionBarStaysWithTouchExploration() {
        // With touch exploration on, a bar that has an action is still attached after 10 s.
        shadowOf((AccessibilityManager) activity.getSystemService("accessibility")).setTouchExplorationEnabled(true);
        Snackbar bar = Snackbar.make(anchor, "Kept", -1);
        bar.setAction("Undo", v -> { });
        bar.show();
        idle(10000);
        assertSame(content, bar.view.getParent());
    }

    @Test
    public void secondReplacesFirstAndStaleTimeoutIsIgnored() {
        SnackbarManager manager = SnackbarManager.getInstance();
        Snackbar first = Snackbar.make(anchor, "One", -1);
        first.show();
        idle(0);
        // Kept so a timeout for the first bar can be sent after it is no longer current.
        SnackbarRecord firstRecord = manager.currentSnackbar;
        Snackbar second = Snackbar.make(anchor, "Two", 0);
        // The replacement is posted: right after show() the first bar is still attached, and only
        // after idling is it removed and the second attached.
        second.show();
        assertSame(content, first.view.getParent());
        idle(0);
        assertNull(first.view.getParent());
        assertSame(content, second.view.getParent());

        IpcResponseHandler timeouts = new IpcResponseHandler(0, manager);
        // A what 0 message carrying the stale first record is handled (true), and what 1 with the
        // current record returns false; neither ends the second bar, which is still up at 2000 ms
        // and gone by 3000 ms on its own timer.
        assertTrue(timeouts.handleMessage(Message.obtain(null, 0, firstRecord)));
        assertFalse(timeouts.handleMessage(Message.obtain(null, 1, manager.currentSnackbar)));
        idle(2000);
        assertSame(content, second.view.getParent());
        idle(1000);
        assertNull(second.view.getParent());
    }

    @Test
    public void makeFindsParent() {
        // With a CoordinatorLayout above the view, make() attaches to it directly; a view with no
        // parent makes make() throw IllegalArgumentException.
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        View inside = new View(activity);
        coordinator.addView(inside);
        activity.setContentView(coordinator);
        Snackbar bar = Snackbar.make(inside, "Here", -1);
        bar.show();
        idle(0);
        assertSame(coordinator, bar.view.getParent());
        assertThrows(IllegalArgumentException.class, () -> Snackbar.make(new View(activity), "None", -1));
    }
}
