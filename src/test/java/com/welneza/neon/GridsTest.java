/*
 * Robolectric tests of the categories tab, the paged wallpaper grids, the category screen and the
 * JSON parsers, run against a local backend stub started before each test. Tests set the
 * backend.down system property to take the failure path and clear it afterwards. waitFor advances
 * the main looper's clock and also sleeps, so worker-thread loads can finish before results reach
 * the main thread. main(tab), shown, cell and titles build the activity on a tab, find the visible
 * fragment, bring an item into view and read its titles. The parser tests call the static parse
 * methods on inline JSON with relaxed syntax.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragments.CategoriesFragment;
import app.fragments.CategoryFragment;
import app.wallpaper.Category;
import app.wallpaper.CategoryItem;
import app.wallpaper.ParseTask;
import app.wallpaper.Wallpaper;
import callback.ParseCallback;
import model.ListItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class GridsTest {
    /**
     * The prefix the parse tests expect on relative image names.
     */
    static final String IMG = "http://127.0.0.1:18080/img/";

    @Before
    public void setUp() {
        backend.BackendStub.start();
    }

    @After
    public void tearDown() {
        // Cleared after every test, so a failed test cannot leave the next one with a down
        // backend.
        System.clearProperty("backend.down");
    }

    /**
     * Polls up to 500 times: each round moves the looper clock 20 ms so delayed tasks run, then
     * sleeps 10 ms of real time for worker threads. That gives about 5 s of real time before
     * "timed out"; after success a further 100 ms lets follow-up binds settle.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The tab page the pager shows. */
    static <T> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment of the right type whose user-visible hint is off is skipped, because
            // several pages can be alive at once.
            if (type.isInstance(f) && f.getUserVisibleHint()) return type.cast(f);
        }
        throw new AssertionError("no visible " + type);
    }

    static View cell(RecyclerView rv, int position) {
        // Scrolling lays the position out, so its view holder exists; if it is still not bound,
        // findViewHolderForAdapterPosition returns null and the call throws. Scrolling to the end
        // of a grid is also what the paging tests use to trigger the next load.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(List wallpapers) {
        List<String> titles = new ArrayList<>();
        // The list is raw, so an entry that is not a Wallpaper throws ClassCastException.
        for (Object w : wallpapers) titles.add(((Wallpaper) w).title);
        return titles;
    }

    @Test
    public void categoriesTabFillsAndItsTilesOpenCategoryAndPromoLink() throws Exception {
        MainActivity main = main(0);
        CategoriesFragment tab = shown(main, CategoriesFragment.class);
        waitFor(() -> tab.adapter != null);
        // Nine items, with the promo tile at index 3.
        assertEquals(9, tab.adapter.getItemCount());
        Category promo = (Category) tab.adapter.items.get(3);
        assertTrue(promo.adsLink);
        List<String> captions = new ArrayList<>();
        // The promo link must be one of the strings at four consecutive ids.
        for (int id = 2131689544; id <= 2131689547; id++) captions.add(main.getString(id));
        assertTrue(captions.contains(promo.link));

        cell(tab.recyclerView, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCategoryViewer.class.getName(), open.getComponent().getClassName());
        // Tapping the first tile starts the category viewer and sets its static category to the
        // tapped one.
        assertEquals("Abstract", ActivityCategoryViewer.category.content);

        cell(tab.recyclerView, 3).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(promo.link, link.getDataString());
        // The pager jumps far away and back without animation, and the recycler must still show
        // all nine items.
        main.viewPager.setCurrentItem(4, false);
        main.viewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, tab.recyclerView.getAdapter().getItemCount());

        // a short list gets the tile last
        tab.categoryList.items = new ArrayList<>(tab.categoryList.items.subList(0, 2));
        tab.setupAdapter();
        assertEquals(3, tab.adapter.getItemCount());
        assertTrue(((Category) tab.adapter.items.get(2)).adsLink);
    }

    @Test
    public void failedLoadsShowRetryAndRetryLoads() throws Exception {
        // Set before the activity is built, so the first loads of both tabs fail.
        System.setProperty("backend.down", "true");
        MainActivity main = main(1);
        CategoryFragment home = shown(main, CategoryFragment.class);
        waitFor(() -> home.emptyView.getVisibility() == View.VISIBLE);
        main.viewPager.setCurrentItem(0);
        CategoriesFragment categories = shown(main, CategoriesFragment.class);
        waitFor(() -> categories.retryButton.getVisibility() == View.VISIBLE);
        // Cleared before the retries, so they succeed.
        System.clearProperty("backend.down");

        categories.retryButton.performClick();
        waitFor(() -> categories.adapter != null);
        assertEquals(View.GONE, categories.retryButton.getVisibility());
        // The home grid's backButton works as its retry and brings back the first 30 items.
        home.backButton.performClick();
        waitFor(() -> home.items.size() == 30);
        assertEquals(View.GONE, home.emptyView.getVisibility());
    }

    @Test
    public void gridLoadsPagesOf30OnScrollAndStopsAfterTheLast() throws Exception {
        // The controller is kept, so the activity can be paused and resumed later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        CategoryFragment home = shown(main, CategoryFragment.class);
        waitFor(() -> home.items.size() == 30);
        // The first page holds 30 distinct titles.
        assertEquals(30, new java.util.HashSet<>(titles(home.items)).size());
        // Bringing the last cell of a page into view loads the next one: 30, then 60, then 75,
        // after which isLastPage is awaited.
        cell(home.recyclerView, 29);
        waitFor(() -> home.items.size() == 60);
        cell(home.recyclerView, 59);
        waitFor(() -> home.items.size() == 75);
        cell(home.recyclerView, 74);
        waitFor(() -> home.isLastPage);
        // Scrolling near and to the end again must start no load: the page counter and item count
        // stay the same.
        int pages = home.page;
        cell(home.recyclerView, 70);
        cell(home.recyclerView, 74);
        assertFalse(home.isLoadingPage);
        assertEquals(pages, home.page);
        assertEquals(75, home.adapter.getItemCount());
        main.viewPager.setCurrentItem(4, false);
        main.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, home.recyclerView.getAdapter().getItemCount());
        // back from another screen, the grid is where it was
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A first visible position above 60 shows that the scroll near item 74 survived the pause
        // and resume.
        assertTrue(((GridLayoutManager) home.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 60);
    }

    @Test
    public void pullToRefreshReseedsAndReloads() throws Exception {
        CategoryFragment home = shown(main(1), CategoryFragment.class);
        waitFor(() -> home.items.size() == 30);
        List<String> before = titles(home.items);
        int seed = home.seed;
        // a pull while the next page is on its way: that page is dropped
        home.loadNextPage();
        // the listener the fragment registered, as SwipeRefreshLayout calls it at the end of a pull
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is a private field, so reflection is the way to get the listener the fragment
        // registered.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefresh)).onRefresh();
        // Both conditions are needed: the seed changes before the new first page arrives.
        waitFor(() -> home.seed != seed && home.items.size() == 30);
        // The new seed is saved under "seed_for_cat_" plus the category id.
        assertEquals(home.seed, Prefs.getInt("seed_for_cat_" + home.categoryId));
        assertNotEquals(before, titles(home.items));
        // page is 1, so the in-flight page that was dropped did not advance the counter.
        assertEquals(1, home.page);
        // Fetches page 0 directly with the new seed; every title shown must appear quoted in that
        // raw JSON, which proves the list came from the reseeded first page.
        String page0 = new String(new java.net.URL(App.instance.getString(R.string.api_url) + home.categoryId
                + "?page=0&count=30&seed=" + home.seed).openStream().readAllBytes());
        for (String title : titles(home.items)) assertTrue(title, page0.contains('"' + title + '"'));
    }

    @Test
    public void categoryScreenPagesAndATapOpensTheViewerOnThatWallpaper() throws Exception {
        MainActivity main = main(0);
        CategoriesFragment tab = shown(main, CategoriesFragment.class);
        waitFor(() -> tab.adapter != null);
        cell(tab.recyclerView, 1).performClick();
        ActivityCategoryViewer screen = Robolectric.buildActivity(ActivityCategoryViewer.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        waitFor(() -> screen.adapter.getItemCount() == 30);
        // The second tile's list starts with the wallpaper titled "2 1".
        assertEquals("2 1", titles(screen.adapter.items).get(0));
        cell(rv, 29);
        waitFor(() -> screen.adapter.getItemCount() == 60);

        Wallpaper tapped = (Wallpaper) screen.adapter.items.get(4);
        cell(rv, 4).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperListViewer.class.getName(), viewer.getComponent().getClassName());
        // assertSame checks identity: the viewer gets the tapped object and the screen's own list,
        // not copies.
        assertSame(tapped, WallpaperListViewer.currentWallpaper);
        assertSame(screen.adapter.items, WallpaperListViewer.wallpapers);

        // a pull while the next page is on its way: that page is dropped
        screen.loadNextPage();
        // onRefresh is called directly while the next page is still loading.
        screen.onRefresh();
        // The wait needs both conditions, so a load still in flight cannot pass it early.
        waitFor(() -> screen.adapter.getItemCount() == 30 && !screen.isLoadingPage);
        assertEquals(1, screen.page);
        String page0 = new String(new java.net.URL(App.instance.getString(R.string.api_url) + "2?page=0&count=30&seed="
                + screen.seed).openStream().readAllBytes());
        for (String title : titles(screen.adapter.items)) assertTrue(title, page0.contains('"' + title + '"'));
    }

    @Test
    public void wallpaperParseRules() throws Exception {
        // With image and hd_variant both present, the full image comes from image and the
        // thumbnail from hd_variant rather than thumb; relative names get the IMG prefix.
        Wallpaper w = Wallpaper.parse(new JSONObject("{id:7,title:'a',image:'i.png',hd_variant:'h.png',thumb:'t.png'}"));
        assertEquals(IMG + "i.png", w.imageUrl);
        assertEquals(IMG + "h.png", w.thumbUrl);
        // With no image, link becomes the full image, and with no hd_variant the thumbnail comes
        // from thumb.
        w = Wallpaper.parse(new JSONObject("{id:7,title:'a',link:'l.png',thumb:'t.png'}"));
        assertEquals(IMG + "l.png", w.imageUrl);
        assertEquals(IMG + "t.png", w.thumbUrl);
        // A name that already starts with a scheme is kept as it is, even in upper case.
        assertEquals("HTTP://x/t.png", Wallpaper.parse(new JSONObject("{id:7,title:'a',link:'l',thumb:'HTTP://x/t.png'}")).thumbUrl);
        // parse returns null when there is neither image nor link, when id is missing, or when
        // there is no thumbnail.
        assertNull(Wallpaper.parse(new JSONObject("{id:7,title:'a',thumb:'t'}")));
        assertNull(Wallpaper.parse(new JSONObject("{title:'a',image:'i',thumb:'t'}")));
        assertNull(Wallpaper.parse(new JSONObject("{id:7,title:'a',image:'i'}")));
        // parseList drops entries that do not parse but returns null when an element is not an
        // object.
        assertEquals(1, Wallpaper.parseList(new JSONArray("[{id:1,title:'a',image:'i',thumb:'t'},{id:2}]")).size());
        assertNull(Wallpaper.parseList(new JSONArray("[1]")));
    }

    @Test
    public void categoryParseRules() throws Exception {
        // Inline content gives id -1, the title stored in content, a prefixed image and parsed
        // items; ads_link is ignored, so link is "" and adsLink is false.
        Category c = Category.parse(new JSONObject("{title:'T',image:'c.png',content:[{id:1,title:'a',image:'i',thumb:'t'}],ads_link:'http://ad'}"));
        assertEquals(-1, c.id);
        assertEquals("T", c.content);
        assertEquals(IMG + "c.png", c.image);
        assertEquals(1, c.items.size());
        assertEquals("", c.link);
        assertFalse(c.adsLink);
        // A json_link entry keeps its id, has "" as its image because only icon is given, uses
        // json_link as its link, and again ignores ads_link.
        c = Category.parse(new JSONObject("{id:3,title:'T',icon:'x',json_link:'http://j',ads_link:'http://ad'}"));
        assertEquals(3, c.id);
        assertEquals("", c.image);
        assertEquals("http://j", c.link);
        assertFalse(c.adsLink);
        // With only a title and ads_link, the entry becomes the promo tile: link is the ad URL,
        // adsLink is true and items is empty.
        c = Category.parse(new JSONObject("{title:'T',ads_link:'http://ad'}"));
        assertEquals("http://ad", c.link);
        assertTrue(c.adsLink);
        assertTrue(c.items.isEmpty());
        // Without a title parse returns null, and parseList skips such entries.
        assertNull(Category.parse(new JSONObject("{id:3}")));
        assertEquals(1, Category.parseList(new JSONArray("[{title:'a'},{id:2}]")).size());
    }

    @Test
    public void categoryItemParseAndParseTaskCallBackOnTheMainThread() throws Exception {
        // The title goes into content, and only one of the two content entries is kept.
        CategoryItem list = CategoryItem.parse(new JSONObject("{title:'L',icon:'i',content:[{title:'a'},{id:1}]}"));
        assertEquals("L", list.content);
        assertEquals(1, list.items.size());
        assertTrue(CategoryItem.parse(new JSONObject("{title:'L',icon:'i',json_link:'x'}")).items.isEmpty());
        // An entry without an icon is not a CategoryItem.
        assertNull(CategoryItem.parse(new JSONObject("{title:'L'}")));

        List<Object> got = new ArrayList<>();
        // The callback appends each result or error code in arrival order, so the order of the
        // checks below follows the order of the tasks.
        ParseCallback callback = new ParseCallback() {
            public void onResult(ListItem item) {
                got.add(item);
            }

            public void onError(int code) {
                got.add(code);
            }
        };
        // run() is called on a worker thread, and the callbacks reach the list only after the main
        // looper is idled; the empty check before the idle proves they are posted there.
        Thread worker = new Thread(() -> {
            new ParseTask("{title:'L',icon:'i'}", callback, 0).run();
            new ParseTask("{title:'C'}", callback, 0).run();
            new ParseTask("{icon:'i'}", callback, 0).run();
            new ParseTask("not json", callback, 0).run();
        });
        worker.start();
        worker.join();
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.get(0) instanceof CategoryItem);
        assertTrue(got.get(1) instanceof Category);
        // An entry with only an icon and text that is not JSON both report error code 1.
        assertEquals(Arrays.asList(1, 1), got.subList(2, 4));
    }

    @Test
    public void stringResourceFallsBackToTheLiveVideoUrl() {
        App app = App.instance;
        assertEquals(app.getString(R.string.api_url), app.getStringResource("api_url"));
        // A name with no matching string resource falls back to live_page_video_url.
        assertEquals(app.getString(R.string.live_page_video_url), app.getStringResource("no_such_name"));
    }
}
