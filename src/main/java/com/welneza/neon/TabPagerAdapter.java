package com.welneza.neon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.CategoriesFragment;
import app.fragments.CategoryFragment;
import app.fragments.LiveVideoFragment;

/**
 * The main screen's five pages: 0 categories, 1-3 the home, latest and trending grids, 4 live.
 * The pages are told when they become visible (setUserVisibleHint), which starts their first load.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public static final String[] CATEGORY_IDS = {"home", "latest", "trending"};

    public TabPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return new CategoriesFragment();
        if (position == 4) return new LiveVideoFragment();
        CategoryFragment page = new CategoryFragment();
        page.categoryId = CATEGORY_IDS[position - 1];
        return page;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
