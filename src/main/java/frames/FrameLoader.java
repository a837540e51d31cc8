package frames;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.RequestManager;

import app.ui.IpcResponseHandler;

/**
 * Keeps the newest loaded frame. Frames arrive on the main looper (IpcResponseHandler kind 1,
 * what 1); the frame each one replaces is cleared through the same handler (what 2).
 */
public class FrameLoader {
   public final RequestManager requestManager;
   public final Handler handler;
   public FrameTarget current;

   public FrameLoader(RequestManager requestManager) {
      this.requestManager = requestManager;
      this.handler = new Handler(Looper.getMainLooper(), new IpcResponseHandler(1, this));
   }

   public void onFrameReady(FrameTarget frame) {
      FrameTarget previous = this.current;
      this.current = frame;
      if (previous != null) {
         this.handler.obtainMessage(2, previous).sendToTarget();
      }
   }
}
