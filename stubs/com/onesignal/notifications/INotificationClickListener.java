package com.onesignal.notifications;

/** Stands in for OneSignal's notification click listener. */
public interface INotificationClickListener {
    void onClick(INotificationClickEvent event);
}
