package app.ui;

import android.os.Handler;
import android.os.Looper;

/** The manager's handle on one bar: showing and hiding run later, in order, on the main looper. */
public final class BottomBarCallback {
   private final BaseTransientBottomBar bar;
   private final Handler handler = new Handler(Looper.getMainLooper());

   BottomBarCallback(BaseTransientBottomBar bar) {
      this.bar = bar;
   }

   public void show() {
      this.handler.post(this.bar::showView);
   }

   /** event says why (see BaseTransientBottomBar.dispatchDismiss); every one hides the bar. */
   public void dismiss(int event) {
      this.handler.post(this.bar::hideView);
   }
}
