/*
 * App Startup initializer with no dependencies. It sets the OneSignal debug log level to verbose
 * and initializes OneSignal with the app id from resources. Next, it requests notification
 * permission, passing false and a PermissionResultLogger, and pauses in-app messages. Finally, it
 * registers a NotificationClickHandler and logs whether initialization succeeded.
 */
package com.welneza.neon.initializers;

import android.content.Context;
import android.util.Log;

import androidx.startup.Initializer;

import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.welneza.neon.R;

import java.util.Collections;
import java.util.List;

import listeners.NotificationClickHandler;

public class OneSignalInitializer implements Initializer {
    @Override
    public final List dependencies() {
        return Collections.emptyList();
    }


    @Override
    public final Object create(Context context) {
        OneSignal.a().getDebug().setLogLevel(LogLevel.VERBOSE);

        String appId = context.getString(R.string.onesignal_app_id);
        OneSignal.a().initWithContext(context, appId);

        OneSignal.a().getNotifications().requestPermission(false, new PermissionResultLogger());
        try {
            // An exception from pausing in-app messages is swallowed, so the click listener below
            // is still registered.
            OneSignal.a().getInAppMessages().setPaused(true);
        } catch (Exception ignored) {
        }
        OneSignal.a().getNotifications().addClickListener(new NotificationClickHandler(context));
        if (OneSignal.a().isInitialized()) {
            Log.d("OneSignalInit", "OneSignal is initialized ✅");
        } else {
            Log.e("OneSignalInit", "OneSignal is NOT initialized ❌");
        }

        return null;
    }
}
