/*
 * Nothing reaches a server here: initWithContext only keeps the application context.
 * requestPermission only reports whether POST_NOTIFICATIONS is already granted and shows none of
 * the prompts the OneSignal SDK shows.
 */
package com.onesignal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.INotificationClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Stands in for the OneSignal push SDK (no server): a() is the SDK, which also serves as its debug,
 * notifications and in-app messages managers. Permission requests answer the current grant state.
 */
public final class OneSignal {
    private static final OneSignal INSTANCE = new OneSignal();

    public Context context;
    public LogLevel logLevel;
    public boolean inAppPaused;
    public final List<INotificationClickListener> clickListeners = new ArrayList<>();

    public static OneSignal a() {
        return INSTANCE;
    }

    public OneSignal getDebug() {
        return this;
    }

    public OneSignal getNotifications() {
        return this;
    }

    public OneSignal getInAppMessages() {
        return this;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void initWithContext(Context context, String appId) {
        this.context = context.getApplicationContext();
        Log.d("OneSignal", "init " + appId);
    }

    public boolean isInitialized() {
        return context != null;
    }

    public void requestPermission(boolean fallbackToSettings, Continuation<? super Boolean> continuation) {
        continuation.resumeWith(ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
    }

    public void setPaused(boolean paused) {
        inAppPaused = paused;
    }

    public void addClickListener(INotificationClickListener listener) {
        clickListeners.add(listener);
    }
}
