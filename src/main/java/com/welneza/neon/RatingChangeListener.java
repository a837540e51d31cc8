/*
 * Reacts to the star rating in a rate dialog. A rating above 3.5 opens the app's store page, so
 * 4.0 does but 3.5 does not. A lower rating shows a toast asking for feedback, opens the exit
 * dialog and sets ratePending on the main activity. Both branches store rateUsNever as "1" and
 * dismiss the dialog, so the prompt is marked as answered either way.
 */
package com.welneza.neon;

import prefs.Prefs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RatingBar;
import android.widget.Toast;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity mainActivity;
    public final Dialog dialog;
    public final Activity activity;

    public RatingChangeListener(MainActivity mainActivity, Dialog dialog, Activity activity) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        Log.e("tag1", "rating " + rating);
        if (rating > 3.5) {
            Prefs.putString("rateUsNever", "1");
            MainActivity mainActivity = MainActivity.instance;
            // The market: scheme needs an installed store app. If no activity handles it, the
            // catch falls back to the store's web address, which needs a browser.
            Uri uri = Uri.parse("market://details?id=" + this.mainActivity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                this.mainActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                this.mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.mainActivity.getPackageName())));
            }

            dialog.dismiss();

        } else {
            // save its rated, to not show again
            Toast.makeText(activity, mainActivity.getString(R.string.msg_ask_to_provide_feedback), Toast.LENGTH_SHORT).show();
            MainActivity.showExitDialog(activity);
            // The field mainActivity is used here, because the local of the same name exists only
            // inside the other branch.
            mainActivity.ratePending = true;
            Prefs.putString("rateUsNever", "1");
            dialog.dismiss();
        }
    }
}
