/*
 * Static device helpers. The insets helpers register a listener with ViewCompat and then request
 * an insets pass, so the listener runs without waiting for a later layout.
 */
package util;

import android.content.Context;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Device helpers: tablet check, file bytes and window-insets wiring. */
public final class DeviceUtils {

    public static boolean isTablet(Context context) {
        // Uses a 600 dp smallest width: a 411 dp phone gives false, an 800 dp tablet true, in
        // either orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static byte[] readBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void fitSystemWindows(View view) {
        view.setFitsSystemWindows(true);
        ViewCompat.requestApplyInsets(view);
    }

    public static void applyInsets(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        ViewCompat.requestApplyInsets(view);
    }

    /** types: the WindowInsetsCompat.Type mask the listener reads; the listener applies it. */
    public static void applyInsets(View view, int types, OnApplyWindowInsetsListener listener) {
        // The three overloads that take types all delegate here, so the listener alone picks which
        // insets it reads.
        applyInsets(view, listener);
    }

    public static void applyInsetsForTypes(View view, int types, OnApplyWindowInsetsListener listener) {
        applyInsets(view, listener);
    }

    public static void applyWindowInsets(View view, int types, OnApplyWindowInsetsListener listener) {
        applyInsets(view, listener);
    }
}
