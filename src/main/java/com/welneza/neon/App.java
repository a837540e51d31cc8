/*
 * Application subclass that boots app-wide services and keeps shared static state. onCreate stores
 * itself in the static instance, sets up the singleton AppOpenAdManager and registers it for
 * activity lifecycle callbacks, then creates the Firebase Analytics handle. It also starts a
 * background VideoDownloadTask when either of the two video files in internal storage is missing
 * or empty. Static helpers log cross-promo events through that analytics handle and follow HTTP
 * redirects by hand. Instance helpers download a file into private storage and mark it in Prefs,
 * send a one-shot backend request through Volley, and look up string resources by name.
 */
package com.welneza.neon;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.firebase.analytics.FirebaseAnalytics;

import helpers.VideoDownloadTask;
import prefs.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;

public class App extends Application {
    public static App instance;

    public static boolean enabled = false;
    public static FirebaseAnalytics analytics;

    /**
     * Both promo loggers drop the event silently until onCreate has set analytics; the click event
     * also carries a fixed target_url value.
     */
    public static void logPromoClick(String whichOne, String placement) {
        if (analytics == null) return;
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, whichOne);
        b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "cross_promo");
        b.putString("placement", placement);
        b.putString("target_url", "Wallfinity app");

// Tip: parse package if it's a Play Store URL
        try {
            Uri u = Uri.parse("Wallfinity app");
            if ("play.google.com".equalsIgnoreCase(u.getHost())) {
                String pkg = u.getQueryParameter("id");
                if (pkg != null) b.putString("target_pkg", pkg);
            }
        } catch (Exception ignored) {
        }

        analytics.logEvent("promo_click", b); // custom event
    }

    public static void logPromoImpression(String whichOne, String placement) {
        if (analytics == null) return;
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, whichOne);
        b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "cross_promo");
        b.putString("placement", placement);
        analytics.logEvent("promo_impression", b);
    }

    public File video1File;
    public File video2File;

    /**
     * URLのリダイレクトを手動で追従し、最終的なURLを返す
     *
     * @param initialUrl リダイレクトを検証したい最初のURL
     * @return 最終的なURLまたはnull（エラーの場合）
     */
    public static String resolveRedirects(String initialUrl) throws IOException {
        String currentUrl = initialUrl;
        // Up to five requests are made. If the fifth one still answers with a redirect, the loop
        // ends and null is returned, as it also is when a redirect has no Location header.
        // Connection failures are thrown as IOException rather than turned into null.
        int maxRedirects = 5;

        for (int i = 0; i < maxRedirects; i++) {
            URL url = new URL(currentUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Automatic following is off so each hop's status and Location header can be read and
            // logged here.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.connect();

            int responseCode = conn.getResponseCode();

            // リダイレクトの場合 (300〜308)
            if (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE &&
                    responseCode <= 308) {

                String newUrl = conn.getHeaderField("Location");

                if (newUrl == null) {
                    // Locationヘッダーがない場合はリダイレクト不可
                    break;
                }

                // 相対パスの場合は、現在のURLのプロトコルとホストを付与して絶対URLに変換
                if (!newUrl.startsWith("http")) {
                    // The rebuilt URL keeps the protocol, host and port of the current URL.
                    newUrl = url.getProtocol() + "://" + url.getAuthority() +
                            (newUrl.startsWith("/") ? "" : "/") + newUrl;
                }

                Log.d("tag6", "Redirect: " + currentUrl + " -> " + newUrl + " (Status: " + responseCode + ")");
                // The new URL is what the next pass of the loop connects to.
                currentUrl = newUrl;
                conn.disconnect();

            } else if (responseCode == HttpURLConnection.HTTP_OK) {
                // 最終的なURLが見つかった
                conn.disconnect();
                return currentUrl;
            } else {
                // 404 Not Foundなど、その他の失敗コード
                Log.e("tag6", "Non-OK during resolve: " + responseCode);
                conn.disconnect();
                return null;
            }
        }

        // ループが終了してもMax Redirectsに達した
        Log.e("tag6", "Max redirects reached or final URL not found.");
        return null;
    }


    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context that super has just attached, and it runs before
        // onCreate so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance is set first because the ad manager below is handed it as its app.
        instance = this;
        video1File = new File(getFilesDir(), "ads_video1.mp4");
        video2File = new File(getFilesDir(), "ads_video2.mp4");
        // The manager is created only when no instance exists yet, with its ad, loading, showing
        // and resume-tracking fields cleared; otherwise the existing one is reused.
        if (AppOpenAdManager.instance == null) {
            AppOpenAdManager created = new AppOpenAdManager();
            created.appOpenAd = null;
            created.isLoading = false;
            created.adShowing = false;
            created.startedCount = 0;
            created.wasInBackground = false;
            created.lastResumedTime = 0L;
            AppOpenAdManager.instance = created;
        }
        AppOpenAdManager manager = AppOpenAdManager.instance;
        manager.app = instance;
        instance.registerActivityLifecycleCallbacks(manager);
        manager.loadAppOpenAd();
        // analytics is assigned only here, so promo events logged before this point are dropped by
        // the null checks above.
        analytics = FirebaseAnalytics.getInstance(this);

        // Paths: store both in getFilesDir() (internal app storage)
        boolean needVideo1 = !video1File.exists() || video1File.length() == 0;
        boolean needVideo2 = !video2File.exists() || video2File.length() == 0;

        Log.e("tag6", "Video1 exists=" + !needVideo1 + " path=" + video1File.getAbsolutePath() + " len=" + video1File.length());
        Log.e("tag6", "Video2 exists=" + !needVideo2 + " path=" + video2File.getAbsolutePath() + " len=" + video2File.length());

        if (!needVideo1 && !needVideo2) {
            Log.e("tag6", "Both videos already exist.");

            return;
        }


        Log.e("tag6", "One or more videos missing. Starting multi-download flow.");


        // The download runs on its own thread so onCreate does not block; the two flags tell the
        // task which files to fetch.
        new Thread(new VideoDownloadTask(this, needVideo1, needVideo2)).start();


    }

    /**
     * Streams the GET body in 4 KB chunks into the private file fileName through openFileOutput;
     * destFile appears only in the log line. It does network I/O directly, so it must run off the
     * main thread.
     */
    public final void downloadVideo(String videoLink, String fileName, File destFile, String prefKey) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(videoLink);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.connect();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                long total = 0;
                try (InputStream in = conn.getInputStream();
                     FileOutputStream out = openFileOutput(fileName, Context.MODE_PRIVATE)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                        total += bytesRead;
                    }
                }

                Log.e("tag6", "Download OK (" + fileName + "). Saved: " + destFile.getAbsolutePath() + " len=" + total);
                // The flag is set only after HTTP 200 and a full copy. Non-200 codes and
                // exceptions are logged and swallowed; a copy cut short is deleted, so the next
                // start fetches it again.
                Prefs.putString(prefKey, "true");
                Log.d("tag6", "Preference saved: " + prefKey + "=true");
            } else {
                Log.e("tag6", "Download failed (" + fileName + "). HTTP " + code);
            }
        } catch (Exception e) {
            Log.e("tag6", "Download error (" + fileName + "): " + e.getMessage(), e);
            // If the failure came before the file was opened, deleteFile simply finds nothing to
            // remove.
            deleteFile(fileName);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Sends a GET to the backendDomain string resource with id, type and the package name as query
     * values. Both callbacks are empty, so the response and any error are ignored. Each call
     * builds a new Volley request queue.
     */
    public final void sendIdRequest(String id, int type) {
        String url = instance.getString(R.string.backendDomain) + "?id=" + id + "&type=" + type + "&app=" + getPackageName();
        StringRequest request = new StringRequest(url,
                response -> {
                },
                error -> {
                }
        );
        Volley.newRequestQueue(this).add(request);
    }

    public final String getStringResource(String resourceName) {
        // getIdentifier looks the name up at runtime and returns 0 when no string of that name
        // exists. That selects the fallback, so an unknown name yields the text of
        // live_page_video_url.
        int resId = this.getResources().getIdentifier(resourceName, "string", this.getPackageName());
        if (resId != 0) {
            // The specific resource was found.
            return this.getString(resId);
        } else {
            // The specific resource was NOT found. Use the fallback to avoid a crash.
            int fallbackResId = this.getResources().getIdentifier("live_page_video_url", "string", this.getPackageName());

            if (fallbackResId != 0) {
                return this.getString(fallbackResId);
            } else {
                // This should never happen if "live_page_video_url" is defined.
                throw new IllegalStateException("Neither " + resourceName + " nor live_page_video_url found in strings.xml");
            }
        }
    }
}
