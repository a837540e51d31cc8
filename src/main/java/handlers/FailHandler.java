package handlers;

import android.widget.Toast;

import com.creativityapps.gmailbackgroundlibrary.R;
import com.welneza.neon.App;

/** Runs when a mail could not be sent; kind 18 (the feedback mail, the only kind used) toasts the library's text. */
public final class FailHandler implements Runnable {
    public final int kind;

    public FailHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(App.instance, App.instance.getString(R.string.msg_error_sending_email), Toast.LENGTH_LONG).show();
    }
}
