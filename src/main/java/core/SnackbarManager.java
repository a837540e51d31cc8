/*
 * Process-wide coordinator that lets one bottom bar show at a time, with every state change made
 * under lock. A bar calls onShown to start its timeout and onDismissed to free the slot, which
 * promotes the waiting record. dismiss cancels whichever record holds the callback, and its
 * pending timeout is removed along with it.
 */
package core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ui.BottomBarCallback;
import app.ui.IpcResponseHandler;
import app.ui.SnackbarRecord;

/**
 * Queue of bottom bars: one shown (current) and one waiting (next). The shown one times out through
 * a main-looper message (what 0, obj = record) that IpcResponseHandler kind 0 handles.
 */
public final class SnackbarManager {
   /**
    * Created lazily by the synchronized getInstance, so concurrent first calls share one manager.
    */
   private static SnackbarManager instance;
   public final Object lock = new Object();
   public final Handler handler = new Handler(Looper.getMainLooper(), new IpcResponseHandler(0, this));
   public SnackbarRecord currentSnackbar;
   public SnackbarRecord nextSnackbar;

   public static synchronized SnackbarManager getInstance() {
      if (instance == null) {
         instance = new SnackbarManager();
      }
      return instance;
   }

   /**
    * The Locked suffix means callers must hold lock. The callback is compared by identity with the
    * one weakly held in field a.
    */
   public boolean isCurrentSnackbarLocked(BottomBarCallback callback) {
      return this.currentSnackbar != null && this.currentSnackbar.a.get() == callback;
   }

   public void dismiss(BottomBarCallback callback, int event) {
      synchronized (this.lock) {
         if (this.isCurrentSnackbarLocked(callback)) {
            this.cancelSnackbarLocked(this.currentSnackbar, event);
         } else if (this.nextSnackbar != null && this.nextSnackbar.a.get() == callback) {
            this.cancelSnackbarLocked(this.nextSnackbar, event);
         }
      }
   }

   public void onShown(BottomBarCallback callback) {
      synchronized (this.lock) {
         // A callback that is no longer current gets no timeout.
         if (this.isCurrentSnackbarLocked(callback)) {
            this.scheduleTimeoutLocked(this.currentSnackbar);
         }
      }
   }

   public void onDismissed(BottomBarCallback callback) {
      synchronized (this.lock) {
         if (this.isCurrentSnackbarLocked(callback)) {
            this.currentSnackbar = null;
            // The freed slot is filled at once by the waiting record, if there is one.
            this.showNextSnackbarLocked();
         }
      }
   }

   public void showNextSnackbarLocked() {
      if (this.nextSnackbar != null) {
         this.currentSnackbar = this.nextSnackbar;
         this.nextSnackbar = null;
         BottomBarCallback callback = (BottomBarCallback)this.currentSnackbar.a.get();
         if (callback != null) {
            callback.show();
         } else {
            // A collected callback leaves no current record, because next was already cleared.
            this.currentSnackbar = null;
         }
      }
   }

   /** False when the record's bar is gone (its callback was collected). */
   public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
      BottomBarCallback callback = (BottomBarCallback)record.a.get();
      if (callback == null) {
         return false;
      }
      // Removing by the record token drops its pending timeout, so the timeout cannot fire after a
      // manual dismiss.
      this.handler.removeCallbacksAndMessages(record);
      callback.dismiss(event);
      return true;
   }

   /** duration: -2 stays until dismissed, -1 short (1500 ms), 0 long (2750 ms), above 0 in ms. */
   public void scheduleTimeoutLocked(SnackbarRecord record) {
      if (record.duration == -2) {
         return;
      }
      // Example: -1 gives 1500 ms, 0 gives 2750 ms, and 4000 gives 4000 ms. Values below -2 also
      // fall through to 2750 ms.
      int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
      // Clearing first leaves one pending timeout per record when onShown repeats.
      this.handler.removeCallbacksAndMessages(record);
      // Passing the record as obj also makes it the token that removeCallbacksAndMessages matches.
      this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, record), millis);
   }
}
