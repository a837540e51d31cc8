/*
 * Builds the list URL and runs the fetch on a pool thread. A 200 body goes to ParseTask on that
 * same thread; any other status, or an exception, posts onError with the status to the main
 * looper.
 */
package network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.wallpaper.ParseTask;
import callback.ParseCallback;

import com.welneza.neon.App;
import com.welneza.neon.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fetches a backend list (api_url + name, with page, count and seed) on its own worker threads;
 * ParseTask parses the body and calls back on the main thread; a failed fetch calls onError there.
 */
public final class ApiClient {
    public final ThreadPoolExecutor executor;

    public ApiClient(int threads) {
        // Core and maximum size are both threads, with an unbounded queue, so at most that many
        // fetches run at once and the rest wait. Idle threads exit after 30 s. threads must be at
        // least 1.
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    public void get(String name, int page, int count, ParseCallback callback, int seed) {
        String url = App.instance.getString(R.string.api_url) + name + "?page=" + page + "&count=" + count + "&seed=" + seed;
        executor.execute(() -> {
            String body = null;
            // -1 stays when opening the connection or reading the status throws, so onError(-1)
            // means no status was read; a 404 reply calls onError(404).
            int code = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    body = out.toString("UTF-8");
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.e("tag1", "request failed " + url + ": " + e);
            }
            if (body != null) {
                new ParseTask(body, callback, 0).run();
            } else {
                // code is reassigned above, so it is copied to a final local that the lambda can
                // capture.
                int error = code;
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(error));
            }
        });
    }
}
