/*
 * Routes a toolbar click by kind. Kind 0 toggles the current wallpaper in FavoritesStore and saves
 * it; kinds 1 to 3 open the menu, finish the viewer or show the auto-wallpaper dialog; any other
 * kind shares.
 */
package listeners;

import android.view.View;

import app.wallpaper.Wallpaper;

import com.welneza.neon.App;
import com.welneza.neon.R;
import com.welneza.neon.WallpaperListViewer;

import favorites.FavoritesStore;

/** Viewer toolbar: 0 favourite toggle, 1 menu, 2 close, 3 auto wallpaper, 4 share. */
public final class ToolbarClickListener implements View.OnClickListener {
    public final WallpaperListViewer viewer;
    public final int kind;

    public ToolbarClickListener(WallpaperListViewer viewer, int kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Wallpaper wallpaper = WallpaperListViewer.currentWallpaper;
                // the promo placeholder is no wallpaper to keep
                if (wallpaper.selected) return;
                // The matching stored entry, or null; it decides whether to remove or add, and
                // which icon to show below.
                Wallpaper stored = FavoritesStore.find(wallpaper);
                if (stored != null) {
                    FavoritesStore.favorites.remove(stored);
                } else {
                    // Only a newly added favourite sends an id request, with kind 2, before it is
                    // stored.
                    App.instance.sendIdRequest("" + wallpaper.id, 2);
                    FavoritesStore.favorites.add(wallpaper);
                }
                FavoritesStore.save();
                // When stored was null the wallpaper was just added, so the filled heart shows;
                // otherwise the border shows.
                viewer.favorite.setImageResource(stored == null ? R.drawable.ic_baseline_favorite : R.drawable.ic_baseline_favorite_border);
                return;
            case 1:
                WallpaperListViewer.toggleMenu(viewer);
                return;
            case 2:
                viewer.finish();
                return;
            case 3:
                WallpaperListViewer.showAutoWallpaperDialog(viewer);
                return;
            default:
                WallpaperListViewer.shareCurrentWallpaper(viewer);
        }
    }
}
