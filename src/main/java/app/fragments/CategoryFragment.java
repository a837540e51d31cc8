/*
 * Shows one category as a paged grid. The first load starts once the fragment is both visible and
 * resumed, in whichever of setUserVisibleHint, onResume or onViewCreated sees that last;
 * layoutInitialized, which is only ever set to true here, keeps it from running again.
 * loadNextPage asks the loader for 30 items of the current page with a per-category seed kept in
 * Prefs, and the kind 0 scroll listener calls it again near the end of the grid, with
 * isLoadingPage and isLastPage blocking repeats. reload picks a fresh seed, and resetAndReload
 * clears the paging state before requesting page 0. Scroll state is kept by category id in
 * layoutStates and in the instance bundle.
 */
package app.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welneza.neon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import adapters.GridAdapter;
import network.ApiClient;
import callbacks.PageCallback;
import util.DeviceUtils;
import listeners.RefreshListener;
import prefs.Prefs;
import recycler.RecyclerAdapter;

public class CategoryFragment extends BaseSlideshowFragment {

    /**
     * Shared by all instances and keyed by category id. onDestroyView and onViewCreated write to
     * it, so a grid's scroll state outlives its view.
     */
    public static final HashMap<String, Parcelable> layoutStates = new HashMap<>();

    public String categoryId;

    public final ArrayList items = new ArrayList<>();

    /**
     * Page index passed to the loader. At 0, loadNextPage also hides the grid and shows the
     * loading view.
     */
    public int page = 0;
    /**
     * Set before each request and cleared by resetAndReload. While it is true, loadNextPage and
     * the scroll listener do nothing.
     */
    public boolean isLoadingPage = false;
    public boolean isLastPage = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * If either isLocked or isDisabled is set, reload is ignored, pull-to-refresh is turned off
     * and the seed is forced to 0.
     */
    public boolean isLocked;
    public boolean isDisabled;

    /**
     * Seed sent with every page request. It is 0 when the category is locked or disabled, is
     * otherwise read from Prefs, and is replaced by reload.
     */
    public int seed = 0;

    public GridAdapter adapter;
    public final ApiClient pageLoader = new ApiClient(1);

    public View emptyView;
    public View backButton;

    public View loadingView;
    public boolean layoutInitialized = false;
    /** The callback of the latest page request; a reply to any older one is dropped. */
    public PageCallback pendingCallback;

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z && isResumed()) {
            boolean z2 = this.layoutInitialized;
            if (!z2 && !z2) {
                updateLayoutManager();
                loadNextPage();
                this.layoutInitialized = true;
            }
        }
    }

    @Override
    public final void reload() {
        if (this.isLocked || this.isDisabled) {
            return;
        }
        // nextInt(99999) yields 0 to 99998, so the seed runs from 1 to 99999 and never equals 0,
        // the value a locked or disabled category uses.
        this.seed = new Random().nextInt(99999) + 1;
        Prefs.putString("seed_for_cat_" + this.categoryId, "" + this.seed);

        resetAndReload();
    }

    public final void loadNextPage() {
        if (this.isLoadingPage || this.isLastPage) {
            return;
        }
        // Set before the request goes out, so scroll events that arrive during the load don't
        // start a second request.
        this.isLoadingPage = true;

        // On the first page the grid and the empty view are hidden (8 is View.GONE) and the
        // loading view is shown (0 is View.VISIBLE).
        if (this.page == 0) {
            this.swipeRefresh.setVisibility(8);
            this.emptyView.setVisibility(8);

            this.loadingView.setVisibility(0);
        }
        ApiClient categoryPageLoader = this.pageLoader;
        String categoryId = this.categoryId;
        int page = this.page;
        PageCallback callback = new PageCallback(11,this);
        this.pendingCallback = callback;

        int i = this.seed;
        categoryPageLoader.get(categoryId, page, 30, callback, i);
    }

    public final void resetAndReload() {
        // A load in flight is superseded: its reply no longer matches pendingCallback.
        this.isLoadingPage = false;
        this.page = 0;
        this.isLastPage = false;

        // Both the backing list and the adapter are emptied, so page 0 is not added after stale
        // items. The adapter can still be null if none has been assigned.
        this.items.clear();
        RecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.clear();
        }
        // Must run after the flags are reset, or the guard in loadNextPage would drop the request.
        loadNextPage();
    }

    /**
     * Does nothing until onViewCreated has found the RecyclerView.
     */
    public final void updateLayoutManager() {
        if (this.recyclerView != null) {
            // Tablets get 6 columns and other devices get 3.
            int count = DeviceUtils.isTablet(getActivity()) ? 6 : 3;

            RecyclerView.LayoutManager current = this.recyclerView.getLayoutManager();
            // The manager in place keeps its scroll position; only its column count changes.
            if (current instanceof GridLayoutManager) ((GridLayoutManager) current).setSpanCount(count);
            else this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), count));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.category_fragment, viewGroup, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateLayoutManager();
    }

    @Override
    public final void onDestroyView() {
        // Stores the grid's scroll state in layoutStates before the view goes away, so a later
        // view for the same category can find it. This is skipped when there is no layout manager
        // or no category id.
        super.onDestroyView();
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null && this.categoryId != null) {
            Parcelable state = this.recyclerView.getLayoutManager().onSaveInstanceState();
            layoutStates.put(this.categoryId, state);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            boolean z2 = this.layoutInitialized;
            if (!z2 && !z2) {
                updateLayoutManager();
                loadNextPage();
                this.layoutInitialized = true;
            }
        }

        // Runs on every resume; the grid keeps its scroll position.
        updateLayoutManager();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the same state into the bundle under a key per category; onViewCreated copies it
        // back into layoutStates.
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null && this.categoryId != null) {
            bundle.putParcelable("layoutManagerState_" + this.categoryId, this.recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.swipeRefresh = view.findViewById(R.id.swipeRefresh);
        this.emptyView = view.findViewById(R.id.emptyView);
        this.loadingView = view.findViewById(R.id.loadingView);

        this.backButton = view.findViewById(R.id.backButton);
        // A view made again (the pager brings the page back) shows the pages already loaded.
        if (this.adapter != null) this.recyclerView.setAdapter(this.adapter);

        // A restored bundle entry overwrites whatever layoutStates already holds for this
        // category.
        if (savedInstanceState != null && this.categoryId != null) {
            Parcelable state = savedInstanceState.getParcelable("layoutManagerState_" + this.categoryId);
            if (state != null) {
                layoutStates.put(this.categoryId, state);
            }
        }

        this.backButton.setOnClickListener(new ActionClickListener(3, this));

        // The seed saved by reload is read back, so a recreated view sends the same seed as
        // before.
        this.seed = Prefs.getInt("seed_for_cat_" + this.categoryId);
        if (this.isLocked || this.isDisabled) {
            // For a locked or disabled category the seed is reset to 0 and saved, and
            // pull-to-refresh is turned off, which matches the early return in reload.
            this.seed = 0;

            Prefs.putString("seed_for_cat_" + this.categoryId, "" + this.seed);
            this.swipeRefresh.setEnabled(false);
        }

        this.swipeRefresh.setOnRefreshListener(new RefreshListener(9, this));
        this.recyclerView.addOnScrollListener(new RecyclerScrollListener(0, this));

        // If the page is already visible when its view is created, the first load starts here.
        if (getUserVisibleHint()) {
            boolean z = this.layoutInitialized;
            if (!z && !z) {
                updateLayoutManager();
                loadNextPage();
                this.layoutInitialized = true;
            }
        }
    }
}
