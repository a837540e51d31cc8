/*
 * Switches an activity's window to edge-to-edge drawing and picks the bar icon shade from the
 * listener's night-mode answer.
 */
package com.welneza.neon;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Edge to edge: the window draws behind transparent system bars (the views pad themselves by insets). */
public final class ScreenSetup {
    public static void apply(Activity activity, ScreenSetupListener listener) {
        Window window = activity.getWindow();
        // Passing false stops the decor from padding content for the bars, so the app shows
        // through the transparent bar colours set next.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat bars = WindowCompat.getInsetsController(window, window.getDecorView());
        // When no controller is returned, the bars keep their current icon appearance.
        if (bars != null) {
            // A light bar appearance means dark icons, so it is chosen only outside night mode.
            bars.setAppearanceLightStatusBars(!listener.isDark());
            bars.setAppearanceLightNavigationBars(!listener.isDark());
        }
    }
}
