package com.welneza.neon;

import L0.f_2;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the label only on the selected tab and hides it on every other tab.
 */
public final class TabPageSyncListener implements f_2 {
    public final MainActivity activity;

    public TabPageSyncListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int state) {
    }

    @Override
    public final void b(int position) {
        // The list index is compared with the page position, so pendingItems must hold exactly one
        // view per tab, in order.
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
    public final void c(float positionOffset, int position, int positionOffsetPixels) {
    }
}
