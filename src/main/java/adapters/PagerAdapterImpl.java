package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragments.ImageItemFragment;
import app.fragments.LivePlayerFragment;
import app.wallpaper.Wallpaper;

import java.util.List;

/** The viewer's pages: one ImageItemFragment per wallpaper, the promo page for the placeholder. */
public final class PagerAdapterImpl extends FragmentStatePagerAdapter {
    public List items;

    public PagerAdapterImpl(FragmentManager fragmentManager) {
        // only the page on screen is resumed, so the promo video plays while it is shown
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Wallpaper wallpaper = (Wallpaper) items.get(position);
        if (wallpaper.selected) {
            return new LivePlayerFragment();
        }
        ImageItemFragment fragment = new ImageItemFragment();
        fragment.wallpaper = wallpaper;
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
