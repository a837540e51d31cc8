package compat;

import android.app.NotificationChannel;
import android.graphics.Color;

/** Light settings of the timer service's notification channel (API 26+). */
public final class ChannelSetup {
    public static void prepare(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void complete(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }
}
