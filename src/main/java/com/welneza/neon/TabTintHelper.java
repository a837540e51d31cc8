/*
 * Redraws a three-icon selector. updateSelection first tints all three icons with the normal text
 * colour. It then re-tints the selected icon with the selected colour and sets the label to that
 * icon's title. Finally it shows the indicator view only when the stored alarmRuning value is 1
 * and the caller asks for it.
 */
package com.welneza.neon;

import prefs.Prefs;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.wallpaper.Wallpaper;

public final class TabTintHelper {

    public final ImageView firstIcon;
    public final Activity activity;
    public final ImageView thirdIcon;
    public final ImageView secondIcon;
    public final TextView label;
    public final View indicator;
    public TabTintHelper(ImageView firstIcon, Activity activity, ImageView thirdIcon, ImageView secondIcon, TextView label, View indicator) {
        this.firstIcon = firstIcon;
        this.activity = activity;
        this.thirdIcon = thirdIcon;
        this.secondIcon = secondIcon;
        this.label = label;
        this.indicator = indicator;
    }

    /**
     * selected 0 picks the first icon and the categories title, and 1 picks the second icon and
     * home. Any other value, including negatives, falls to the third icon and the most-liked
     * title.
     */
    public final void updateSelection(int selected, boolean showIndicator) {
        Activity context = this.activity;
        // Resetting all three icons first means the previously selected icon loses its highlight,
        // whichever one it was.
        ColorStateList firstTint = ColorStateList.valueOf(context.getColor(R.color.textColor));

        this.firstIcon.setImageTintList(firstTint);

        ColorStateList thirdTint = ColorStateList.valueOf(context.getColor(R.color.textColor));

        this.thirdIcon.setImageTintList(thirdTint);

        ColorStateList secondTint = ColorStateList.valueOf(context.getColor(R.color.textColor));

        this.secondIcon.setImageTintList(secondTint);

        if (selected == 0) {
            ColorStateList selectedTint = ColorStateList.valueOf(context.getColor(R.color.textSelectedColor));

            this.firstIcon.setImageTintList(selectedTint);
            this.label.setText(context.getString(R.string.categories_title));
        } else if (selected == 1) {
            ColorStateList selectedTint = ColorStateList.valueOf(context.getColor(R.color.textSelectedColor));

            this.secondIcon.setImageTintList(selectedTint);
            this.label.setText(context.getString(R.string.home));
        } else {
            ColorStateList selectedTint = ColorStateList.valueOf(context.getColor(R.color.textSelectedColor));

            this.thirdIcon.setImageTintList(selectedTint);
            this.label.setText(context.getString(R.string.most_liked));
        }

        List<Wallpaper> wallpapers = WallpaperListViewer.wallpapers;
        // Both conditions must hold; for example, alarmRuning 1 with showIndicator false still
        // hides the indicator.
        if (Prefs.getInt("alarmRuning") == 1 && showIndicator) {
            this.indicator.setVisibility(View.VISIBLE);
        } else {
            this.indicator.setVisibility(View.GONE);
        }

    }
}
