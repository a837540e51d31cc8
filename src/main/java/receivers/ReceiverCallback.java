package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welneza.neon.WallpaperListViewer;

/** Kind 12: the viewer's banner steps aside while an app-open ad is on screen. */
public final class ReceiverCallback extends BroadcastReceiver {
    public final int kind;
    public final WallpaperListViewer viewer;

    public ReceiverCallback(int kind, WallpaperListViewer viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (viewer.adView == null || !viewer.adsVisible) return;
        boolean shown = "com.ACTION_APP_OPEN_SHOWN".equals(intent.getAction());
        // the placeholder page keeps the banner hidden (setCurrentWallpaper)
        viewer.adView.setVisibility(shown || WallpaperListViewer.currentWallpaper.selected ? View.GONE : View.VISIBLE);
    }
}
