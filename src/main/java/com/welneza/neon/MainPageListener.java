package com.welneza.neon;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Main pager: the banner shows only once loaded and never on the categories (0) or live (4) page. */
public final class MainPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final MainActivity activity;

    public MainPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The start tab is selected before the banner view exists.
        if (activity.mAdViewBottom == null) return;
        boolean show = activity.isBannerLoaded && position != 0 && position != 4;
        activity.mAdViewBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
