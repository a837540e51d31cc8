/*
 * Builds a snackbar under a suitable ancestor of a given view, sets its optional action, and hands
 * it to the shared SnackbarManager for showing. make climbs the view tree to choose the parent,
 * then picks one of two content layouts according to whether the theme resolves
 * snackbarButtonStyle. setAction records whether an action is present. show uses that flag,
 * together with touch exploration, to choose the duration. show then updates or queues this
 * snackbar's record while holding the manager's lock.
 */
package app.ui;

import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

import core.SnackbarManager;

public final class Snackbar extends BaseTransientBottomBar {
   /**
    * Read in show to find out whether touch exploration is on.
    */
   public final AccessibilityManager accessibilityManager;
   /**
    * Holds the single attribute read in make; index 0 of the styled attributes is
    * snackbarButtonStyle.
    */
   public static final int[] k;
   /**
    * Only affects show, and only when touch exploration is enabled.
    */
   public boolean hasAction;

   public Snackbar(ViewGroup viewGroup, SnackbarContentLayout snackbarContentLayout, SnackbarContentLayout snackbarContentLayout2) {
      super(viewGroup, snackbarContentLayout, snackbarContentLayout2);
      this.accessibilityManager = (AccessibilityManager)viewGroup.getContext().getSystemService("accessibility");
   }

   public static Snackbar make(View view, CharSequence text, int duration) {
      ViewGroup parent = null;

      do {
         if (view instanceof CoordinatorLayout) {
            parent = (ViewGroup)view;
            break;
         }

         if (view instanceof FrameLayout) {
            // android.R.id.content
            if (view.getId() == 16908290) {
               parent = (ViewGroup)view;
               break;
            }

            // A FrameLayout that is not the content frame is kept as a fallback while the climb
            // goes on, and later ones overwrite it. Example: a view inside FrameLayout A inside
            // FrameLayout B, with no CoordinatorLayout or content frame above them, ends with
            // parent B.
            parent = (ViewGroup)view;
         }

         if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof View) {
               view = (View)viewParent;
            } else {
               view = null;
            }
         } else {
            view = null;
         }
      } while(view != null);

      // Parent stays null when the path holds no CoordinatorLayout or FrameLayout, which includes
      // a null starting view.
      if (parent == null) {
         throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
      } else {
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         TypedArray attributes = parent.getContext().obtainStyledAttributes(k);
         // -1 means the theme does not resolve the attribute; then the design layout is inflated
         // instead of the mtrl one.
         int resourceId = attributes.getResourceId(0, -1);
         attributes.recycle();
         SnackbarContentLayout content = (SnackbarContentLayout)inflater.inflate(resourceId != -1 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);
         Snackbar result = new Snackbar(parent, content, content);
         ((SnackbarContentLayout)result.view.getChildAt(0)).getMessageView().setText(text);
         // Stored unchanged here; show may replace it for the manager's record.
         result.duration = duration;
         return result;
      }
   }

   public final void setAction(CharSequence text, View.OnClickListener listener) {
      Button actionView = ((SnackbarContentLayout)this.view.getChildAt(0)).getActionView();
      // An action needs both non-empty text and a listener. Otherwise the button is hidden and its
      // listener cleared, so passing null removes an earlier action.
      if (!TextUtils.isEmpty(text) && listener != null) {
         this.hasAction = true;
         actionView.setVisibility(0);
         actionView.setText(text);
         // Kind 0 runs the caller's listener first, then dismisses this snackbar with event 1.
         actionView.setOnClickListener(new SwitchClickListener(this, 0, listener));
      } else {
         actionView.setVisibility(8);
         actionView.setOnClickListener((View.OnClickListener)null);
         this.hasAction = false;
      }

   }

   public final void show() {
      SnackbarManager manager = SnackbarManager.getInstance();
      int shownDuration;
      // with touch exploration an action snackbar stays until dismissed
      if (this.hasAction && this.accessibilityManager.isTouchExplorationEnabled()) {
         shownDuration = -2;
      } else {
         shownDuration = this.duration;
      }

      // This callback identifies the snackbar to the manager, and records hold it only weakly.
      BottomBarCallback callback = this.managerCallback;
      synchronized(manager.lock) {
         // A snackbar that is already showing only gets its new duration. Removing the handler
         // messages tokened with its record drops the pending timeout before a new one is
         // scheduled.
         if (manager.isCurrentSnackbarLocked(callback)) {
            SnackbarRecord current = (SnackbarRecord)manager.currentSnackbar;
            current.duration = shownDuration;
            ((Handler)manager.handler).removeCallbacksAndMessages(current);
            manager.scheduleTimeoutLocked((SnackbarRecord)manager.currentSnackbar);
            return;
         }

         SnackbarRecord next = (SnackbarRecord)manager.nextSnackbar;
         // A snackbar that is already queued keeps its record. Otherwise a new record replaces
         // whatever was queued next.
         if (next != null && next.a.get() == callback) {
            ((SnackbarRecord)manager.nextSnackbar).duration = shownDuration;
         } else {
            manager.nextSnackbar = new SnackbarRecord(shownDuration, callback);
         }

         SnackbarRecord current = (SnackbarRecord)manager.currentSnackbar;
         // When cancelSnackbarLocked returns true for the current record, the new record stays
         // queued in nextSnackbar. Otherwise current is cleared and the queued record is shown at
         // once.
         if (current != null && manager.cancelSnackbarLocked(current, 4)) {
            return;
         }

         manager.currentSnackbar = null;
         manager.showNextSnackbarLocked();
      }
   }

   static {
      k = new int[]{R.attr.snackbarButtonStyle};
   }
}
