/*
 * Highlights one of eight option views for the values 15, 30, 60, 120, 240, 360, 720 and 1440.
 * onValue stores the value in WallpaperListViewer.unusedCounter and resets every option to the
 * dark background. It then reads the stored value back and gives the matching option the highlight
 * background.
 */
package com.welneza.neon;

import android.widget.TextView;

import callback.ValueListener;

public final class TimerOptionHighlighter implements ValueListener {
    public final TextView timer15View;
    public final TextView timer30View;
    public final TextView timer60View;
    public final TextView timer120View;
    public final TextView timer240View;
    public final TextView timer360View;
    public final TextView timer720View;
    public final TextView timer1440View;
    public TimerOptionHighlighter(TextView timer15View, TextView timer30View, TextView timer60View, TextView timer120View, TextView timer240View, TextView timer360View, TextView timer720View, TextView timer1440View) {
        this.timer15View = timer15View;
        this.timer30View = timer30View;
        this.timer60View = timer60View;
        this.timer120View = timer120View;
        this.timer240View = timer240View;
        this.timer360View = timer360View;
        this.timer720View = timer720View;
        this.timer1440View = timer1440View;
    }

    @Override
    public final void onValue(Integer value) {
        // onValue needs a non-null value: storing it and reading it back as int p unboxes it,
        // which throws NullPointerException on null.
        WallpaperListViewer.unusedCounter = value;
        // Clearing all the options first leaves exactly one highlighted, even if an earlier call
        // highlighted a different one.
        this.timer15View.setBackgroundResource(R.drawable.time_item_background_dark);
        this.timer30View.setBackgroundResource(R.drawable.time_item_background_dark);
        this.timer60View.setBackgroundResource(R.drawable.time_item_background_dark);
        this.timer60View.setBackgroundResource(R.drawable.time_item_background_dark);
        this.timer120View.setBackgroundResource(R.drawable.time_item_background_dark);
        this.timer240View.setBackgroundResource(R.drawable.time_item_background_dark);
        this.timer360View.setBackgroundResource(R.drawable.time_item_background_dark);
        this.timer720View.setBackgroundResource(R.drawable.time_item_background_dark);
        this.timer1440View.setBackgroundResource(R.drawable.time_item_background_dark);
        // highlight the selected interval
        int p = WallpaperListViewer.unusedCounter;
        if (p == 15) {
            this.timer15View.setBackgroundResource(R.drawable.time_item_background);
        } else if (p == 30) {
            this.timer30View.setBackgroundResource(R.drawable.time_item_background);
        } else if (p == 60) {
            this.timer60View.setBackgroundResource(R.drawable.time_item_background);
        } else if (p == 120) {
            this.timer120View.setBackgroundResource(R.drawable.time_item_background);
        } else if (p == 240) {
            this.timer240View.setBackgroundResource(R.drawable.time_item_background);
        } else if (p == 360) {
            this.timer360View.setBackgroundResource(R.drawable.time_item_background);
        } else if (p == 720) {
            this.timer720View.setBackgroundResource(R.drawable.time_item_background);
        } else if (p == 1440) {
            this.timer1440View.setBackgroundResource(R.drawable.time_item_background);
        } else {
            this.timer15View.setBackgroundResource(R.drawable.time_item_background);
        }
    }
}
