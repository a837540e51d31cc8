package com.welneza.neon;

import S.D_2;
import S.L_2;

import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.WeakHashMap;

import m2.b_2;
import m2.j_2;

/**
 * Banner load callbacks for MainActivity. A failure is only logged.
 */
public final class BannerAdListener extends b_2 {
    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(j_2 error) {
        Log.e("tag63", "banner faild " + (String) error.c);
    }

    @Override
    public final void i() {
        // This flag is set even when the banner stays hidden because of the current page.
        activity.bannerLoaded = true;

        // Pages 0 and 4 keep the banner hidden. Every other page shows it once it has loaded.
        if (activity.viewPager.getCurrentItem() != 4 && activity.viewPager.getCurrentItem() != 0)
            activity.bannerAdView.setVisibility(View.VISIBLE);
        Log.e("tag63", "banner loaded ");
        CoordinatorLayout parentLayout = (CoordinatorLayout) activity.findViewById(R.id.parent_layout);
        FloatingActionButton earthButton = (FloatingActionButton) activity.findViewById(R.id.floating_button_wallpapers_world);
        View loadingView = activity.findViewById(R.id.progressBar_main_activity);
        WeakHashMap viewMap = L_2.a;
        D_2.m(loadingView, D_2.f(earthButton) + 1.0F);
    }
}
