/*
 * Background job that fetches each flagged promo video. It reads a URL from a named string
 * resource, resolves it through redirects, and then hands it to the app's downloader with the
 * target file and the preference key to mark.
 */
package helpers;

import android.util.Log;

import com.welneza.neon.App;

import java.io.File;

/** Downloads the missing promo videos from their string-resource URLs (started by App.onCreate). */
public final class VideoDownloadTask implements Runnable {
    private final App app;
    private final boolean needVideo1, needVideo2;

    public VideoDownloadTask(App app, boolean needVideo1, boolean needVideo2) {
        this.app = app;
        this.needVideo1 = needVideo1;
        this.needVideo2 = needVideo2;
    }

    @Override
    public void run() {
        if (needVideo1) fetch("live_page_video_url_1", "ads_video1.mp4", app.video1File, "video1Downloaded");
        if (needVideo2) fetch("live_page_video_url", "ads_video2.mp4", app.video2File, "video2Downloaded");
    }

    private void fetch(String urlName, String fileName, File dest, String prefKey) {
        try {
            String url = App.resolveRedirects(app.getStringResource(urlName));
            // A null resolved URL skips the download without logging.
            if (url != null) app.downloadVideo(url, fileName, dest, prefKey);
        } catch (Exception e) {
            // Failures are caught per video, so the second video is still tried when the first one
            // fails.
            Log.e("tag6", "Resolve error (" + fileName + "): " + e.getMessage());
        }
    }
}
