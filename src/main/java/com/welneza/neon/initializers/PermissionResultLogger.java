/*
 * Continuation that ends a suspended permission request by logging whatever result arrives.
 */
package com.welneza.neon.initializers;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** Receives the push permission answer from OneSignal and logs it. */
public final class PermissionResultLogger implements Continuation<Boolean> {
    @Override
    public CoroutineContext getContext() {
        // The context has no dispatcher, so resumeWith runs on the thread that resumes it.
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        // The result is logged through its string form, whether it holds a value or a failure.
        Log.d("OneSignalInit", "notification permission: " + result);
    }
}
