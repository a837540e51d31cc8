package com.welneza.neon;

import android.app.Activity;
import android.content.res.Configuration;

/** Kind 1, the main screen: tells ScreenSetup whether the bars sit on a dark background (night mode). */
public final class ScreenSetupListener {
    public final Activity activity;
    public final int kind;

    public ScreenSetupListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public boolean isDark() {
        int mode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
