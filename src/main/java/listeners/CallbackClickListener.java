package listeners;

import android.app.Dialog;
import android.view.View;

import callback.ParseCallback;

/** Closes the dialog and tells the callback it ended without a result (the code given). */
public final class CallbackClickListener implements View.OnClickListener {
    public final ParseCallback callback;
    public final int code;
    public final Dialog dialog;

    public CallbackClickListener(ParseCallback callback, int code, Dialog dialog) {
        this.callback = callback;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        callback.onError(code);
    }
}
