package listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.welneza.neon.MainActivity;
import com.welneza.neon.WallpaperListViewer;

/**
 * Kind 2: once the viewer's ad container is laid out, loads its banner at the container's width;
 * a loaded banner makes adsVisible true and shows unless the page is the placeholder.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final WallpaperListViewer viewer;

    public LayoutListener(int kind, WallpaperListViewer viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public void onGlobalLayout() {
        viewer.adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        viewer.adView.setAdSize(MainActivity.getBannerSize(viewer.adContainer, viewer));
        viewer.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("tag63", "viewer banner failed " + error.getMessage());
            }

            @Override
            public void onAdLoaded() {
                viewer.adsVisible = true;
                viewer.adView.setVisibility(WallpaperListViewer.currentWallpaper.selected ? View.GONE : View.VISIBLE);
            }
        });
        viewer.adView.loadAd(new AdRequest.Builder().build());
    }
}
