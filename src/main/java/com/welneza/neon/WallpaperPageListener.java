/*
 * When the wallpaper pager lands on a page and the shared WallpaperListViewer.wallpapers list is
 * non-empty, this hides the hint and shows the expand and previous buttons. It also makes the
 * wallpaper at that position the viewer's current one.
 */
package com.welneza.neon;

import androidx.viewpager.widget.ViewPager;

import android.view.View;

import java.util.List;

import app.wallpaper.Wallpaper;

public final class WallpaperPageListener implements ViewPager.OnPageChangeListener {

    public final WallpaperListViewer viewer;

    public WallpaperPageListener(WallpaperListViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        List wallpapers = WallpaperListViewer.wallpapers;
        if (wallpapers != null && wallpapers.size() > 0) {
            viewer.v_hint.setVisibility(View.GONE);
            viewer.expandButton.setVisibility(View.VISIBLE);
            viewer.findViewById(R.id.button_previous_wallpaper).setVisibility(View.VISIBLE);
            // The position is used directly as a list index, so pager pages must map one-to-one
            // onto the list, or get throws.
            viewer.setCurrentWallpaper((Wallpaper) WallpaperListViewer.wallpapers.get(position));
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
