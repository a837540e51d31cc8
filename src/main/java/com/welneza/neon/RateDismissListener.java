package com.welneza.neon;

import android.app.Activity;
import android.content.DialogInterface;

import prefs.Prefs;

/** When the rate dialog closes through "never" (MainActivity.dialogDismissed), the choice is stored as rateUsNever. */
public final class RateDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity mainActivity;

    // from and activity: every caller passes false and the activity shown over; nothing reads them.
    public RateDismissListener(MainActivity mainActivity, boolean from, Activity activity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mainActivity.dialogDismissed)
            Prefs.putString("rateUsNever", "1");
    }
}
