/*
 * Stops the held timer service when a receiver built with kind 13 gets a "close" broadcast; other
 * kinds and actions are ignored.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welneza.neon.myTimerService;

/** Kind 13: the notification's "close" broadcast stops the timer service. */
public final class ServiceActionReceiver extends BroadcastReceiver {
    public final int kind;
    public final myTimerService service;

    public ServiceActionReceiver(int kind, myTimerService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The literal comes first, so an intent with a null action is simply ignored.
        if (kind == 13 && "close".equals(intent.getAction())) service.stopTimer();
    }
}
