/*
 * Routes a backend page reply or error to the screen that asked for it, chosen by kind. For kinds
 * 11 and 12 the target's pendingCallback must still be this object; that identity check is how
 * later requests replace earlier ones. Kind 11 does its bookkeeping here: page count, item list,
 * lazily created adapter, and loading, refresh and empty views. Kind 12 passes the reply to the
 * activity's own onResult or onError.
 */
package callbacks;

import android.view.View;

import java.util.ArrayList;

import adapters.GridAdapter;
import app.ui.SwitchClickListener;
import com.welneza.neon.ActivityCategoryViewer;
import com.welneza.neon.WallpaperListViewer;
import controls.SeekBarController;
import prefs.Prefs;
import app.fragments.CategoryFragment;
import app.wallpaper.Category;
import callback.ParseCallback;
import model.ListItem;

/**
 * Kind 11: hands a loaded page of wallpapers to a CategoryFragment; an empty page is the last.
 * Kind 12: hands the reply to an ActivityCategoryViewer.
 * Both drop the reply when a later request has replaced theirs.
 * Kind 25: the auto-wallpaper frequency picker was cancelled (onError).
 */
public final class PageCallback implements ParseCallback {
    public final int kind;
    public final Object target;

    public PageCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(ListItem item) {
        switch (kind) {
            case 11:
                CategoryFragment f = (CategoryFragment) target;
                // The target stores only the callback of its latest request, so a reply to an
                // older request returns without touching any state.
                if (f.pendingCallback != this) return;
                ArrayList page = ((Category) item).items;
                f.isLoadingPage = false;
                // An empty page marks the end, so no further page should be requested.
                f.isLastPage = page.isEmpty();
                // The page count advances only on success, so after a failure the same page number
                // is requested again.
                f.page++;
                // The fragment's own list and the adapter both receive the page, so the fragment
                // can check for emptiness without asking the adapter.
                f.items.addAll(page);
                // The adapter is created on the first reply that arrives, not when the fragment is
                // set up.
                if (f.adapter == null) {
                    f.adapter = new GridAdapter(f.requireActivity());
                    f.recyclerView.setAdapter(f.adapter);
                }
                f.adapter.addAll(page);
                f.swipeRefresh.setRefreshing(false);
                f.loadingView.setVisibility(View.GONE);
                f.swipeRefresh.setVisibility(View.VISIBLE);
                // The empty view depends on the total loaded so far; for example, an empty first
                // page shows it, while an empty third page hides it.
                f.emptyView.setVisibility(f.items.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            case 12:
                ActivityCategoryViewer screen = (ActivityCategoryViewer) target;
                if (screen.pendingCallback == this) screen.onResult(item);
                return;
        }
    }

    @Override
    public void onError(int code) {
        switch (kind) {
            case 11:
                CategoryFragment f = (CategoryFragment) target;
                if (f.pendingCallback != this) return;
                f.isLoadingPage = false;
                f.swipeRefresh.setRefreshing(false);
                f.loadingView.setVisibility(View.GONE);
                // Items loaded earlier stay on screen after a failure; the empty view appears only
                // when nothing has loaded at all.
                if (f.items.isEmpty()) f.emptyView.setVisibility(View.VISIBLE);
                return;
            case 12:
                ActivityCategoryViewer screen = (ActivityCategoryViewer) target;
                if (screen.pendingCallback == this) screen.onError(code);
                return;
            case 25:
                // the frequency picker was cancelled: the minutes it opened with are stored again
                Prefs.putString("minutes", WallpaperListViewer.minutes + "");
                ((SeekBarController) ((SwitchClickListener) target).payload).showMinutes(WallpaperListViewer.minutes, true);
                return;
        }
    }
}
