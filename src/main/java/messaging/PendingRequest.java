/*
 * A reply completes the deferred result once: finish with a value, fail exceptionally.
 */
package messaging;

import com.google.android.gms.cloudmessaging.zzt;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/** A request awaiting its reply; type 0 is one-way (its reply only acknowledges). */
public class PendingRequest {
   public final int type;
   /**
    * It is created with no parent Job, so no coroutine scope cancels it.
    */
   public final CompletableDeferred<Object> result = CompletableDeferredKt.CompletableDeferred((Job)null);

   public PendingRequest(int type) {
      this.type = type;
   }

   public void finish(Object value) {
      this.result.complete(value);
   }

   public void fail(zzt error) {
      this.result.completeExceptionally(error);
   }
}
