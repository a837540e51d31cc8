/*
 * Builds each tab view for the SmartTabLayout strip. It picks a drawable name and a title by
 * position and inflates the shared tab layout. Position 4 keeps only the Lottie animation view;
 * every other position keeps only the image view, loaded by drawable name. Each view is appended
 * to MainActivity.pendingItems, where TabPageSyncListener later toggles its label.
 */
package com.welneza.neon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class TabViewFactory implements SmartTabLayout.TabProvider {
    public final MainActivity activity;
    public final LayoutInflater layoutInflater;

    public TabViewFactory(MainActivity activity, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public final View createTabView(ViewGroup container, int position, PagerAdapter adapter) {

        // Position 0, and any position outside 1 to 4, keeps these defaults: the profile title and
        // the tab_category2 drawable.
        String text = activity.getString(R.string.profile_title);
        String data = "tab_category2";
        boolean useLottie = false;
        if (position == 1) {
            data = "tab_home";
            text = activity.getString(R.string.home);
        } else if (position == 2) {
            data = "tab_latest";
            text = activity.getString(R.string.latest);
        } else if (position == 3) {
            data = "tab_fire";
            text = activity.getString(R.string.trending);
        } else if (position == 4) {
            data = "post.xml";

            text = "Live";
            useLottie = true;
        }

        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.tab_item_green, container, false);
        View convertView = layout;
        TextView label = (TextView) convertView.findViewById(R.id.label);
        LottieAnimationView iconAnim = (LottieAnimationView) convertView.findViewById(R.id.icon_lottie);
        ImageView iconIm = (ImageView) convertView.findViewById(R.id.icon_image);
        // Exactly one of the two icon views stays visible; the other is set to GONE so it takes no
        // space.
        if (useLottie) {
            // animated lottie icon
            iconIm.setVisibility(View.GONE);
        } else {
            // its normal image icon
            iconAnim.setVisibility(View.GONE);
            // getIdentifier resolves the drawable by name at run time and returns 0 when no
            // drawable has that name.
            int rId = App.instance.getResources().getIdentifier(data, "drawable", App.instance.getPackageName());
            iconIm.setImageResource(rId);
        }
        label.setText(text);
        // Each call appends one more entry, with no check for a view already in the list; the
        // order of calls is the index that TabPageSyncListener relies on.
        activity.pendingItems.add(convertView);
        return convertView;
    }
}
