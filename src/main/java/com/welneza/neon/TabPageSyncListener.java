/*
 * Keeps the tab labels in step with the pager. On each page selection it walks the tab views that
 * TabViewFactory appended to MainActivity.pendingItems. It shows the label of the tab whose index
 * equals the selected position and hides the rest.
 */
package com.welneza.neon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public final class TabPageSyncListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public TabPageSyncListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // This relies on pendingItems being in tab order, so that entry i belongs to page i; for
        // example, selecting page 2 shows only the third tab's label.
        for (int i = 0; i < this.activity.pendingItems.size(); i++) {
            LinearLayout layout = (LinearLayout) activity.pendingItems.get(i);
            if (position != i) {
                layout.findViewById(R.id.label).setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.label).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
