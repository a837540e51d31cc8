package com.onesignal.notifications;

/** Stands in for OneSignal's notification click event (the app reads nothing from it). */
public interface INotificationClickEvent {
}
