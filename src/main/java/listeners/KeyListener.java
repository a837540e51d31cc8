package listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.concurrent.atomic.AtomicBoolean;

/** Preview dialog keys: notes a back press for DialogDismissListener and lets the dialog close. */
public final class KeyListener implements DialogInterface.OnKeyListener {
    public final AtomicBoolean closedByBack;

    public KeyListener(AtomicBoolean closedByBack) {
        this.closedByBack = closedByBack;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closedByBack.set(true);
        }
        return false;
    }
}
