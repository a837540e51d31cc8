package com.onesignal.debug;

/** Stands in for OneSignal's log level. */
public enum LogLevel {
    VERBOSE
}
