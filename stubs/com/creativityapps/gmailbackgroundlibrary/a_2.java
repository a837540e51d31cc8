// Stand-in for the mail library's (gmail background library) mail holder: just the fields the app
// sets. mailer.SendMailTask sends it over SMTP with JavaMail.
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;

import java.util.List;

public final class a_2 {
    /** a sender, b recipients, c subject, d body, e mime type, f/g/h sending/success/error texts. */
    public String a, b, c, d, e, f, g, h;
    /** cc addresses */
    public List i;
    public Context j;
    /** run after the send: k on success, l on failure */
    public Runnable k, l;
}
