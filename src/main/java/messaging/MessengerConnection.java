package messaging;

import android.content.Context;
import android.content.ServiceConnection;
import android.util.SparseArray;

/**
 * Client end of a bound messenger service: requests awaiting a reply, by request id. Replies are
 * read by IpcResponseHandler kind 2; once no request waits, the service is unbound.
 */
public class MessengerConnection {
   public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
   private final Context context;
   private final ServiceConnection connection;

   public MessengerConnection(Context context, ServiceConnection connection) {
      this.context = context;
      this.connection = connection;
   }

   /** Called under this object's lock after a reply took its request out. */
   public void onRequestRemoved() {
      if (this.pendingRequests.size() == 0) {
         this.context.unbindService(this.connection);
      }
   }
}
