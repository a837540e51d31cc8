/*
 * Handles banner ad load events for the main screen. A failure is only logged. A successful load
 * flags the banner as loaded on the activity, shows the bottom banner unless the pager is on page
 * 0 or 4, and raises the main progress bar one elevation unit above the wallpapers floating
 * button.
 */
package com.welneza.neon;

import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.e("tag63", "banner faild " + error.getMessage());
    }

    @Override
    public final void onAdLoaded() {
        // The flag is set even when the banner stays hidden on pages 0 and 4, so it records that
        // the ad loaded, not that it is shown.
        activity.isBannerLoaded = true;

        if (activity.viewPager.getCurrentItem() != 4 && activity.viewPager.getCurrentItem() != 0)
            activity.mAdViewBottom.setVisibility(View.VISIBLE);
        Log.e("tag63", "banner loaded ");
        CoordinatorLayout parentLayout = (CoordinatorLayout) activity.findViewById(R.id.parent_layout);
        FloatingActionButton earthButton = (FloatingActionButton) activity.findViewById(R.id.floating_button_wallpapers_world);
        View loadingView = activity.findViewById(R.id.progressBar_main_activity);
        // Adding 1.0 to the button's own elevation keeps the progress bar drawn above the button,
        // whatever the button's elevation is.
        ViewCompat.setElevation(loadingView, ViewCompat.getElevation(earthButton) + 1.0F);
    }
}
