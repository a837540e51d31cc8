package app.ui;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.snackbar.ContentViewCallback;

import core.SnackbarManager;

/**
 * A bar shown at the bottom of a parent view. SnackbarManager decides when it shows and hides;
 * the bar reaches the manager through managerCallback.
 */
public abstract class BaseTransientBottomBar {
   public final ViewGroup parent;
   public final FrameLayout view;
   public int duration;
   public final BottomBarCallback managerCallback = new BottomBarCallback(this);

   /** contentViewCallback is material's hook for animating the content; the bar shows without animation. */
   protected BaseTransientBottomBar(ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
      this.parent = parent;
      // The container matches the content Snackbar.make picks: mtrl when the theme defines
      // snackbarButtonStyle (MaterialComponents), design otherwise.
      TypedArray attributes = parent.getContext().obtainStyledAttributes(Snackbar.k);
      boolean mtrl = attributes.getResourceId(0, -1) != -1;
      attributes.recycle();
      this.view = (FrameLayout)LayoutInflater.from(parent.getContext()).inflate(mtrl ? R.layout.mtrl_layout_snackbar : R.layout.design_layout_snackbar, parent, false);
      this.view.addView(content);
      // the manager holds the callback weakly: the view keeps it reachable
      this.view.setTag(this.managerCallback);
   }

   /** event: 1 action, 2 timeout, 4 replaced by the next bar. */
   public final void dispatchDismiss(int event) {
      SnackbarManager.getInstance().dismiss(this.managerCallback, event);
   }

   final void showView() {
      if (this.view.getParent() == null) {
         this.parent.addView(this.view);
      }
      SnackbarManager.getInstance().onShown(this.managerCallback);
   }

   final void hideView() {
      this.parent.removeView(this.view);
      SnackbarManager.getInstance().onDismissed(this.managerCallback);
   }
}
