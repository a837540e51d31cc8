/*
 * Shows a toast, then builds a MimeMessage on a background thread from the holder's fields and
 * sends it through the SMTP host and port taken from string resources. On the main thread, the
 * returned exception, or null, picks which of the holder's two runnables to run.
 */
package mailer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.creativityapps.gmailbackgroundlibrary.a_2;
import com.welneza.neon.R;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Sends a mail holder in the background over SMTP to the server named by smtp_host/smtp_port. */
public final class SendMailTask extends AsyncTask<String, Void, Exception> {
    public final a_2 mail;

    public SendMailTask(a_2 mail) {
        this.mail = mail;
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(mail.j, mail.f, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Exception doInBackground(String... params) {
        Context ctx = mail.j;
        Properties props = new Properties();
        props.put("mail.smtp.host", ctx.getString(R.string.smtp_host));
        props.put("mail.smtp.port", ctx.getString(R.string.smtp_port));
        // Every failure, from address parsing to Transport.send, is caught and returned rather
        // than thrown, so onPostExecute always runs one of the two runnables.
        try {
            MimeMessage msg = new MimeMessage(Session.getInstance(props));
            msg.setFrom(new InternetAddress(mail.a));
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mail.b));
            // Each list entry is parsed as its own comma-separated address string and added as CC;
            // an empty list adds none.
            for (Object cc : mail.i)
                msg.addRecipients(Message.RecipientType.CC, InternetAddress.parse((String) cc));
            msg.setSubject(mail.c);
            msg.setContent(mail.d, mail.e);
            Transport.send(msg);
            return null;
        } catch (Exception e) {
            Log.e("SendMailTask", "send failed", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        (error == null ? mail.k : mail.l).run();
    }
}
