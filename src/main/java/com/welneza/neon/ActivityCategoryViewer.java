/*
 * Loads one category's wallpapers in pages through ApiClient and shows them in a three-column
 * GridAdapter grid. Each request creates a new PageCallback(12) and stores it in pendingCallback;
 * PageCallback forwards a reply only while it is still the pending one. loadNextPage is guarded by
 * isLoadingPage and isLastPage. onRefresh resets page and both flags so a new first request can
 * start even while an older request is still in flight.
 */
package com.welneza.neon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Random;

import adapters.GridAdapter;
import app.fragments.RecyclerScrollListener;
import app.wallpaper.Category;
import callback.ParseCallback;
import callbacks.PageCallback;
import model.ListItem;
import network.ApiClient;
import prefs.Prefs;

/**
 * One category's wallpaper grid: pages of 30 in the category's stored seed order, more on scroll,
 * pull-to-refresh reseeds, retry after a failure. The category is handed over in the static field.
 */
public class ActivityCategoryViewer extends AppCompatActivity implements ParseCallback, SwipeRefreshLayout.OnRefreshListener {
    public static Category category;

    public final ApiClient pageLoader = new ApiClient(1);
    public GridAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public View loadingView, emptyView;
    public int page = 0, seed;
    public boolean isLoadingPage = false, isLastPage = false;
    /** The callback of the latest page request; a reply to any older one is dropped. */
    public ParseCallback pendingCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the static field was never set, for example after the process was recreated, there
        // is nothing to show, so the screen closes at once.
        if (category == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_category_viewer);
        ((TextView) findViewById(R.id.categoryTitle)).setText((String) category.content);
        findViewById(R.id.categoryBack).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridAdapter(this);
        recyclerView.setAdapter(adapter);
        // The scroll listener (kind 1) is given this activity, so scrolling near the end can
        // trigger further loads.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(1, this));
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        // The view with id backButton retries the load; with page unchanged it asks for the same
        // page again.
        findViewById(R.id.backButton).setOnClickListener(v -> loadNextPage());
        // The seed is stored per category id, so the same order comes back on later visits until a
        // refresh changes it.
        seed = Prefs.getInt("seed_for_cat_" + category.id);
        loadNextPage();
    }

    public final void loadNextPage() {
        // This prevents overlapping requests for the same page and any request past the empty last
        // page.
        if (isLoadingPage || isLastPage) {
            return;
        }
        isLoadingPage = true;
        // The full loading view appears only for the first page; later pages load behind the grid
        // that is already visible.
        if (page == 0) {
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        // A new callback for each request makes any reply to the previous one stale.
        pendingCallback = new PageCallback(12, this);
        // Requests up to 30 items for the current page of this category, in the order given by the
        // seed.
        pageLoader.get("" + category.id, page, 30, pendingCallback, seed);
    }

    @Override
    public void onRefresh() {
        // nextInt(99999) returns 0 to 99998, so the seed ranges from 1 to 99999.
        seed = new Random().nextInt(99999) + 1;
        Prefs.putString("seed_for_cat_" + category.id, "" + seed);
        page = 0;
        isLastPage = false;
        // Clearing the loading flag lets the new first-page request start at once; a reply to an
        // earlier request is ignored because pendingCallback is replaced.
        isLoadingPage = false;
        // The old items are removed before reloading, so the new order does not follow them.
        adapter.clear();
        loadNextPage();
    }

    @Override
    public void onResult(ListItem item) {
        ArrayList list = ((Category) item).items;
        isLoadingPage = false;
        isLastPage = list.isEmpty();
        // After two successful pages page is 2, so the next request asks for page 2 with the same
        // seed.
        page++;
        adapter.addAll(list);
        onLoaded();
    }

    @Override
    public void onError(int code) {
        isLoadingPage = false;
        // page is not advanced, so a retry asks again for the page that failed.
        onLoaded();
    }

    void onLoaded() {
        swipeRefresh.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        // The empty view follows the adapter's count, so a failure after earlier pages leaves the
        // grid shown.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
