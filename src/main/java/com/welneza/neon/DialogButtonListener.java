package com.welneza.neon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** The exit dialog's buttons: kind 0 (yes) closes it and leaves the app, kind 1 (no) only closes it. */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // the dialog's context wraps the activity it was shown on
        Context owner = dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper)
            owner = ((ContextWrapper) owner).getBaseContext();
        if (kind == 0 && owner instanceof Activity)
            ((Activity) owner).finishAffinity();
    }
}
