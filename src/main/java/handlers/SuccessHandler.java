package handlers;

import android.widget.Toast;

import com.creativityapps.gmailbackgroundlibrary.R;
import com.welneza.neon.App;

/** Runs when a mail was sent; kind 18 (the feedback mail, the only kind used) toasts the library's text. */
public final class SuccessHandler implements Runnable {
    public final int kind;

    public SuccessHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(App.instance, App.instance.getString(R.string.msg_email_sent_successfully), Toast.LENGTH_SHORT).show();
    }
}
