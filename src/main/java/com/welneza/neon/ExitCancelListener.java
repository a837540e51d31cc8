package com.welneza.neon;

import android.content.DialogInterface;
import android.util.Log;

/** Back or a touch outside closes the exit dialog like its "no" button; nothing is sent. */
public final class ExitCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d("ExitDialog", "cancelled, no feedback sent");
    }
}
