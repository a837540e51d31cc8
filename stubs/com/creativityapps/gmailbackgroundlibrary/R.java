// Stand-in for the mail library's resource ids (com.creativityapps.gmailbackgroundlibrary.R): its
// strings live in the app's values and are mapped here.
package com.creativityapps.gmailbackgroundlibrary;

public final class R {
    public static final class string {
        public static final int msg_sending_email = com.welneza.neon.R.string.msg_sending_email;
        public static final int msg_email_sent_successfully = com.welneza.neon.R.string.msg_email_sent_successfully;
        public static final int msg_error_sending_email = com.welneza.neon.R.string.msg_error_sending_email;
    }
}
