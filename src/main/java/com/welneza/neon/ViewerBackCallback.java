/*
 * Back-press callback that finishes its activity whenever a back press is dispatched to it.
 */
package com.welneza.neon;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back key, kind 2: closes the wallpaper viewer. */
public final class ViewerBackCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public ViewerBackCallback(Activity activity, int kind) {
        // Passing true registers the callback as enabled, so it takes back presses from the start.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
