package core;

import android.app.Activity;

/** Owner of a save request: the activity its result is reported in. */
public class ResultHost {
    public Activity context;
}
