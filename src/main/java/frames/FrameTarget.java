package frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Glide target of one frame: once its bitmap is in, it hands itself to the loader (what 1). */
public class FrameTarget extends CustomTarget<Bitmap> {
   private final FrameLoader loader;
   public Bitmap bitmap;

   public FrameTarget(FrameLoader loader) {
      this.loader = loader;
   }

   @Override
   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      this.bitmap = resource;
      this.loader.handler.obtainMessage(1, this).sendToTarget();
   }

   @Override
   public void onLoadCleared(Drawable placeholder) {
      this.bitmap = null;
   }
}
