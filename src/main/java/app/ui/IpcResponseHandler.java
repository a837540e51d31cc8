/*
 * Handles messages for one of three owners, picked by kind, and casts target to the type that
 * owner's branch expects. Kind 0 ends a snackbar whose timeout has fired, if that snackbar is
 * still current or queued. Kind 1 passes frame messages to a frame loader. Any other kind
 * completes a pending IPC request: it looks up the request id and removes it under the
 * connection's lock, then reads the reply bundle after the lock is released.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzt;

public final class IpcResponseHandler implements Handler.Callback {
    /**
     * Fixed at construction and read on every message, so each handler instance serves a single
     * branch; a target of the wrong type for its kind fails with ClassCastException on the first
     * message.
     */
    public final int kind;
    public final Object target;

    public IpcResponseHandler(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    /**
     * Only what 0 is consumed here; returning false for any other what lets the owning Handler
     * process the message itself.
     */
    private final boolean handleTimeout(Message message) {
        if (message.what != 0) {
            return false;
        }
        core.SnackbarManager manager = (core.SnackbarManager) this.target;
        SnackbarRecord record = (SnackbarRecord) message.obj;
        // Taken on manager.lock, the same lock Snackbar.show holds, so the record cannot be
        // swapped between the comparison and the cancel; a timeout for a record already replaced
        // is consumed without effect.
        synchronized (manager.lock) {
            if ((SnackbarRecord) manager.currentSnackbar == record || (SnackbarRecord) manager.nextSnackbar == record) {
                manager.cancelSnackbarLocked(record, 2);
            }
        }
        return true;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = this.kind;
        switch (i) {
            case 0:
                return handleTimeout(message);
            case 1:
                int i2 = message.what;
                frames.FrameLoader target = (frames.FrameLoader) this.target;
                if (i2 == 1) {
                    target.onFrameReady((frames.FrameTarget) message.obj);
                    return true;
                }
                // Clearing the target still returns false, as does any what other than 1 or 2, so
                // the owning Handler sees these messages as well.
                if (i2 == 2) {
                    frames.FrameTarget obj2 = (frames.FrameTarget) message.obj;
                    target.requestManager.clear(obj2);
                }
                return false;
            default:
                // arg1 carries the request id, which is the key into pendingRequests.
                int i3 = message.arg1;
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + i3);
                }
                messaging.MessengerConnection target2 = (messaging.MessengerConnection) this.target;
                messaging.PendingRequest pending;
                // Looking up and removing together under the connection's monitor means a repeated
                // response for the same id finds nothing the second time.
                synchronized (target2) {
                    pending = (messaging.PendingRequest) target2.pendingRequests.get(i3);
                    if (pending == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + i3);
                    } else {
                        target2.pendingRequests.remove(i3);
                        target2.onRequestRemoved();
                    }
                }
                if (pending == null) {
                    return true;
                }
                // A reply marked unsupported fails the request whatever its type.
                Bundle data = message.getData();
                if (data.getBoolean("unsupported", false)) {
                    pending.fail(new zzt("Not supported by GmsCore", null));
                } else {
                    // Type 0 succeeds with null only when the reply carries ack true. Every other
                    // type succeeds with the nested "data" bundle, or Bundle.EMPTY when it is
                    // absent, so finish never gets null for them.
                    switch (pending.type) {
                        case 0:
                            if (!data.getBoolean("ack", false)) {
                                pending.fail(new zzt("Invalid response to one way request", null));
                                break;
                            } else {
                                pending.finish(null);
                                break;
                            }
                        default:
                            Bundle bundle = data.getBundle("data");
                            if (bundle == null) {
                                bundle = Bundle.EMPTY;
                            }
                            pending.finish(bundle);
                            break;
                    }
                }
                return true;
        }
    }
}
