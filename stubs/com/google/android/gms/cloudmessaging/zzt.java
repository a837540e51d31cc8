// Stand-in for Google Play services cloud-messaging's zzt: the exception a failed messenger request
// completes with (not served here).
package com.google.android.gms.cloudmessaging;

public final class zzt extends Exception {
    public zzt(String message, Throwable cause) {
        super(message, cause);
    }
}
