/*
 * One listener class serves all three controls of the download confirmation and branches on kind.
 */
package listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import callbacks.ConfirmCallback;

import prefs.Prefs;

/** Download confirmation: kind 0 the never-ask box, 1 no (closes), 2 OK (closes and goes on). */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmCallback callback;
    public final Dialog dialog;
    public final int kind;

    public ConfirmClickListener(ConfirmCallback callback, Dialog dialog, int kind) {
        this.callback = callback;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // Written on every click from the box's current state, so the last toggle wins.
            Prefs.putString("NeverAskToDownload", ((CheckBox) view).isChecked() ? "1" : "0");
            // The box leaves the dialog open.
            return;
        }
        dialog.dismiss();
        if (kind == 2) {
            // The dialog is dismissed first, so the callback runs with it already closed; "no"
            // only closes it.
            callback.onConfirm(null);
        }
    }
}
