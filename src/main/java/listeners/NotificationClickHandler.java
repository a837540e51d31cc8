/*
 * On a push notification click, sets from_notif both in prefs and as an int extra, then starts
 * MainActivity from the held context.
 */
package listeners;

import android.content.Context;
import android.content.Intent;

import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;
import com.welneza.neon.MainActivity;

import prefs.Prefs;

/** A push notification click opens the main screen on the latest tab (from_notif, read once there). */
public final class NotificationClickHandler implements INotificationClickListener {
    public final Context context;

    public NotificationClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(INotificationClickEvent event) {
        Prefs.putString("from_notif", "1");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from_notif", 1);
        // NEW_TASK is needed because the held context need not be an activity, and starting an
        // activity from a non-activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
