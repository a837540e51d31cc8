/*
 * Handles the send button of a feedback dialog. Empty input only shows a short toast. Non-empty
 * text is packed into a mail object along with fixed addresses, a subject built from the app name,
 * and progress, success and error strings from the mail library's resources. A SendMailTask then
 * sends that object in the background. Each required value is checked first, and a blank one
 * throws IllegalArgumentException. The dialog is dismissed only after the task has started.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import handlers.FailHandler;
import handlers.SuccessHandler;

import mailer.SendMailTask;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackClickListener implements View.OnClickListener {
    public final TextView input;
    public final Context context;
    public final Dialog dialog;

    public FeedbackClickListener(TextView input, Context context, Dialog dialog) {
        this.input = input;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Checking the length first keeps an empty field away from the mail code; the user only
        // gets a toast.
        if (input.getText().length() > 0) {
            String body = input.getText().toString();
            Context ctx = context;
            MainActivity mainActivity = MainActivity.instance;
            String fromGmail = "feedback.sender@mail.example";
            String fromPassword = "YOUR_GMAIL_PASSWORD";
            String toEmails = "feedback.inbox@mail.example";
            List emailsCC = new ArrayList();
            String mimeType = "text/plain";
            String sendingMessage = ctx.getString(com.creativityapps.gmailbackgroundlibrary.R.string.msg_sending_email);
            String successMessage = ctx.getString(com.creativityapps.gmailbackgroundlibrary.R.string.msg_email_sent_successfully);
            String errorMessage = ctx.getString(com.creativityapps.gmailbackgroundlibrary.R.string.msg_error_sending_email);
            String subject = "Feedback from app :" + ctx.getString(R.string.app_name);
            // Both handlers are built with the same argument, 18, and are stored on the mail
            // object below.
            SuccessHandler onSuccess = new SuccessHandler(18);
            FailHandler onFail = new FailHandler(18);
            com.creativityapps.gmailbackgroundlibrary.a_2 mail = new com.creativityapps.gmailbackgroundlibrary.a_2();
            new ArrayList();
            // The mail object is filled field by field from the locals above; emailsCC is an empty
            // list.
            mail.j = ctx;
            mail.i = (List) emailsCC;
            mail.a = fromGmail;
            mail.b = toEmails;
            mail.c = subject;
            mail.d = body;
            mail.e = mimeType;
            mail.f = sendingMessage;
            mail.g = successMessage;
            mail.h = errorMessage;
            mail.k = onSuccess;
            mail.l = onFail;
            // These checks run before any network work. A blank value throws out of onClick before
            // the dismiss call, so the dialog stays open.
            if (TextUtils.isEmpty(fromGmail)) {
                throw new IllegalArgumentException("You didn't set a Gmail username");
            } else if (TextUtils.isEmpty(fromPassword)) {
                throw new IllegalArgumentException("You didn't set a Gmail password");
            } else if (TextUtils.isEmpty(toEmails)) {
                throw new IllegalArgumentException("You didn't set a Gmail recipient");
            } else if (TextUtils.isEmpty(body)) {
                throw new IllegalArgumentException("You didn't set a body");
            } else if (TextUtils.isEmpty(subject)) {
                throw new IllegalArgumentException("You didn't set a subject");
            } else {
                Object service = ctx.getSystemService("connectivity");
                // Having no active network is only logged; the send task is still started below.
                if (((ConnectivityManager) service).getActiveNetworkInfo() == null) {
                    Log.d("BackgroundMail", "you need internet connection to send the email");
                }

                SendMailTask sendEmail = new SendMailTask(mail);
                // An empty parameter array is passed; the mail data reaches the task through its
                // constructor.
                String[] params = new String[0];
                sendEmail.execute(params);
                this.dialog.dismiss();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.msg_feedback_empty), Toast.LENGTH_SHORT).show();
        }

    }
}
