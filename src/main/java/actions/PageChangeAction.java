/*
 * Records the page the user lands on in the wallpaper viewer.
 */
package actions;

import androidx.viewpager.widget.ViewPager;

import com.welneza.neon.WallpaperListViewer;

/** Kind 29: keeps the viewer's lastPosition at the selected page. */
public final class PageChangeAction extends ViewPager.SimpleOnPageChangeListener {
    public final int kind;
    public final WallpaperListViewer viewer;

    public PageChangeAction(int kind, WallpaperListViewer viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public void onPageSelected(int position) {
        // Only a finished selection updates the field; partial swipes and scrolling do not change
        // it.
        viewer.lastPosition = position;
    }
}
