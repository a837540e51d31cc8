/*
 * Shows a grid of wallpaper categories fetched from the API, with a promotion tile inserted among
 * them. Loading is lazy: whichever of setUserVisibleHint, onResume or onViewCreated first sees the
 * page visible starts the request and sets categoriesLoaded, so the others skip it. The response
 * goes to ResponseCallback. setupAdapter turns categoryList into a fresh CategoryAdapter, and it
 * also runs on each view creation and on reload. The column count is recomputed on configuration
 * changes and on resume.
 */
package app.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.CategoryAdapter;
import callback.ResponseCallback;
import network.ApiClient;
import util.DeviceUtils;
import app.wallpaper.Category;
import app.wallpaper.CategoryItem;

import java.util.ArrayList;
import java.util.Random;

public class CategoriesFragment extends BaseSlideshowFragment {
    public CategoryAdapter adapter;
    public CategoryItem categoryList;

    public RecyclerView recyclerView;
    public View contentView;
    public View rootView;
    public View loadingView;
    public View retryButton;

    public final ApiClient apiClient = new ApiClient(1);
    /**
     * The flag is set as soon as a request is sent, not when it succeeds, so after a failed load
     * only the retry button requests again.
     */
    public boolean categoriesLoaded = false;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // isResumed ensures the views bound in onViewCreated exist before loadCategories touches
        // them.
        if (z && isResumed()) {
            boolean categoriesLoaded = this.categoriesLoaded;
            if (!categoriesLoaded && !categoriesLoaded) {
                loadCategories();
                this.categoriesLoaded = true;
            }
        }
    }

    @Override
    public final void reload() {
        // Rebuilds the grid from the categories already held, with no new request. It does nothing
        // while categoryList or its items is null.
        setupAdapter();
    }

    public final void loadCategories() {
        // Sets View.GONE (8) on the swipe layout and the loading view and View.VISIBLE (0) on the
        // content view, then sends the request with this fragment as the callback's owner.
        this.swipeRefresh.setVisibility(8);
        this.loadingView.setVisibility(8);
        this.contentView.setVisibility(0);

        ResponseCallback callback = new ResponseCallback(14, this);
        apiClient.get("categories", 0, 100, callback, 0);
    }

    public final void updateGridColumns() {
        // recyclerView is null until onViewCreated, so a configuration change before that is
        // ignored.
        if (this.recyclerView != null) {
            // Tablets get 4 columns and other devices 2. The layout manager is rebuilt on every
            // configuration change and resume.
            int spanCount = DeviceUtils.isTablet(requireActivity()) ? 4 : 2;
            this.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), spanCount));
        }
    }

    public final void setupAdapter() {
        CategoryItem categoryItem = this.categoryList;
        if (categoryItem != null) {
            ArrayList list = categoryItem.items;
            if (list != null) {
                // The items are copied, so inserting the promotion tile leaves categoryList.items
                // unchanged and a later reload does not add a second tile.
                ArrayList items = new ArrayList<>(list);
                FragmentActivity hostActivity = requireActivity();
                CategoryAdapter adapter = new CategoryAdapter();
                ArrayList list2 = new ArrayList<>();
                adapter.items = list2;
                list2.addAll(items);
                adapter.activity = hostActivity;

                String[] texts = {
                        hostActivity.getString(2131689544),
                        hostActivity.getString(2131689545),
                        hostActivity.getString(2131689546),
                        hostActivity.getString(2131689547)
                };
                // Promotion tile with a randomly picked caption, placed at position 3
                String randomText = texts[new Random().nextInt(texts.length)];
                // adsLink is set only on this entry. With 10 categories the tile goes in at index
                // 3, the fourth cell. A new Random on each call means the caption can change on
                // every rebuild.
                Category adsCategory = new Category(-5, "Wallfinity", randomText, null, randomText);
                adsCategory.adsLink = true;
                // With 3 categories or fewer the tile goes last.
                list2.add(Math.min(3, list2.size()), adsCategory);

                adapter.activity = hostActivity;
                this.adapter = adapter;

                // Uses the same column rule as updateGridColumns. The layout manager is replaced
                // before the adapter is attached.
                int spanCount = DeviceUtils.isTablet(requireActivity()) ? 4 : 2;
                this.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), spanCount));
                this.recyclerView.setAdapter(this.adapter);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131427406, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updateGridColumns();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            boolean categoriesLoaded = this.categoriesLoaded;
            if (!categoriesLoaded && !categoriesLoaded) {
                loadCategories();
                this.categoriesLoaded = true;
            }
        }
        updateGridColumns();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;
        // These lookups must come before setupAdapter and the listener wiring below, which read
        // these fields.
        this.recyclerView = (RecyclerView) view.findViewById(2131231034);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(2131231035);
        this.loadingView = view.findViewById(2131230999);
        this.contentView = view.findViewById(2131231026);
        this.retryButton = view.findViewById(2131231153);
        // A view made again (the pager brings the page back) shows the categories already loaded.
        setupAdapter();

        // Pull-to-refresh is turned off. Reloading goes only through the retry button, wired to
        // loadCategories by ActionClickListener kind 0, which ignores categoriesLoaded.
        this.swipeRefresh.setEnabled(false);
        this.retryButton.setOnClickListener(new ActionClickListener(0, this));

        if (getUserVisibleHint()) {
            boolean categoriesLoaded = this.categoriesLoaded;
            if (!categoriesLoaded && !categoriesLoaded) {
                loadCategories();
                this.categoriesLoaded = true;
            }
        }
    }
}
