package com.welneza.neon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fragments.LivePlayerFragment;
import app.fragments.LiveVideoFragment;
import helpers.VideoDownloadTask;
import prefs.Prefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Base URL of the videos on the local backend; downloaded files are compared with what it
     * serves, and streamed URIs are expected under it.
     */
    static final String V = "http://127.0.0.1:18080/video/";

    /** Host activity; `link` replaces the promo link string when set. */
    public static class Host extends FragmentActivity {
        /**
         * Static so a test can set it before show() builds the activity; null leaves the resources
         * untouched.
         */
        static String link;
        /**
         * Wrapper built on first use and reused on later calls for this activity.
         */
        Resources res;

        @Override
        public Resources getResources() {
            Resources r = super.getResources();
            if (link == null) return r;
            // The wrapper shares the real assets, metrics and configuration, so only getString for
            // that one id differs and every other id falls through to the real lookup.
            if (res == null) res = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == 2131689577 ? link : super.getString(id);
                }
            };
            return res;
        }
    }

    App app;

    @BeforeClass
    public static void serve() {
        backend.BackendStub.start(); // up before the first test's App.onCreate
    }

    @Before
    public void setUp() throws Exception {
        app = App.instance;
        // Undoes any link set by an earlier test so Host returns the real resources.
        Host.link = null;
        // App.onCreate started the download of both (missing) videos; wait for it
        for (int i = 0; i < 200 && !("true".equals(App.instance.getSharedPreferences("prefs", 0).getString("video1Downloaded", null)) && "true".equals(App.instance.getSharedPreferences("prefs", 0).getString("video2Downloaded", null))); i++) Thread.sleep(25);
    }

    static byte[] read(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    /**
     * Fetches the bytes the backend serves for a name, the reference for comparing downloaded
     * files.
     */
    static byte[] served(String name) throws Exception {
        try (java.io.InputStream in = new java.net.URL(V + name).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void startDownloadsBothMissingVideos() throws Exception {
        // Byte-for-byte equality with the served files shows both downloads completed whole, and
        // the flags show each was recorded.
        assertArrayEquals(served("ads_video1.mp4"), read(app.video1File));
        assertArrayEquals(served("ads_video2.mp4"), read(app.video2File));
        assertEquals("true", App.instance.getSharedPreferences("prefs", 0).getString("video1Downloaded", null));
        assertEquals("true", App.instance.getSharedPreferences("prefs", 0).getString("video2Downloaded", null));
    }

    @Test
    public void presentVideoIsKept() throws Exception {
        // Video 1 is replaced by three marker bytes and video 2 is removed; the task, run
        // synchronously here, must keep the marker file as it is and fetch only the missing one.
        Files.write(app.video1File.toPath(), new byte[]{1, 2, 3});
        app.video2File.delete();
        new VideoDownloadTask(app, false, true).run();
        assertArrayEquals(new byte[]{1, 2, 3}, read(app.video1File));
        assertArrayEquals(served("ads_video2.mp4"), read(app.video2File));
    }

    @Test
    public void non200SavesNothing() throws Exception {
        File f = new File(app.getFilesDir(), "x.mp4");
        // A URL the backend does not answer with 200: no file is written, no flag is stored, and
        // resolveRedirects also yields null for it.
        app.downloadVideo("http://127.0.0.1:18080/none", "x.mp4", f, "xDownloaded");
        assertFalse(f.exists());
        assertNull(App.instance.getSharedPreferences("prefs", 0).getString("xDownloaded", null));
        assertNull(App.resolveRedirects("http://127.0.0.1:18080/none"));
    }

    /** A server on a free port that answers one request with `response` and hangs up. */
    static String answerOnce(String response) throws Exception {
        // Port 0 lets the system pick a free port, a backlog of 1 fits the single connection, and
        // binding to loopback keeps it local.
        java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // try-with-resources closes both the connection and the listening socket after one
            // exchange, so the client sees the body end wherever the response text ends.
            try (server; java.net.Socket s = server.accept()) {
                // Skips the request line and headers up to the blank line that ends them; if the
                // client hangs up early, readLine returns null and the catch swallows the
                // resulting error.
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream()));
                while (!in.readLine().isEmpty()) ;
                s.getOutputStream().write(response.getBytes());
            } catch (Exception ignored) {
            }
        }).start();
        // The URL is returned while the thread is still waiting in accept, so the caller can
        // connect at once.
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    @Test
    public void downloadCutShortLeavesNoFile() throws Exception {
        File f = new File(app.getFilesDir(), "cut.mp4");
        // The chunked body announces one chunk of hex a = 10 bytes, sends them, then the socket
        // closes without the final zero-length chunk; the download must count as failed, leaving
        // neither file nor flag.
        app.downloadVideo(answerOnce("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\n0123456789\r\n"), "cut.mp4", f, "cutDownloaded");
        assertFalse(f.exists());
        assertNull(App.instance.getSharedPreferences("prefs", 0).getString("cutDownloaded", null));
    }

    @Test
    public void redirectChainResolvesWithinFourHops() throws Exception {
        // The two chains bracket the limit in the test name: the shorter one ends at the video URL
        // and the longer one gives null.
        assertEquals(V + "ads_video1.mp4", App.resolveRedirects("http://127.0.0.1:18080/redirect/3"));
        assertNull(App.resolveRedirects("http://127.0.0.1:18080/redirect/4"));
    }

    static <F extends Fragment> F show(F f) {
        // Each call builds a new Host through create, start and resume, so a Host.link set just
        // before takes effect; commitNow attaches the fragment at once, and idling runs the work
        // its views post.
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    static String promoUri(LivePlayerFragment f) {
        // Reads, through the Robolectric shadow, the URI the page handed to its VideoView.
        return shadowOf((VideoView) f.videoView).getVideoURIString();
    }

    @Test
    public void liveTabPlaysLocalCopyElseStreams() {
        // With the downloaded file present the live tab uses a file URI; after the file is
        // deleted, a newly shown fragment streams from the backend instead.
        assertEquals(Uri.fromFile(app.video1File), show(new LiveVideoFragment()).videoUri);
        app.video1File.delete();
        assertEquals(Uri.parse(V + "ads_video1.mp4"), show(new LiveVideoFragment()).videoUri);
    }

    @Test
    public void promoPagePlaysLocalCopyElseStreams() {
        // The promo page follows the same rule for video 2, compared as strings because the shadow
        // returns the URI text.
        assertEquals(Uri.fromFile(app.video2File).toString(), promoUri(show(new LivePlayerFragment())));
        app.video2File.delete();
        assertEquals(V + "ads_video2.mp4", promoUri(show(new LivePlayerFragment())));
    }

    @Test
    public void promoClickOpensHttpLinkElseToasts() {
        LiveVideoFragment live = show(new LiveVideoFragment());
        // Without an override the promo link is an http URL, so a click opens it with ACTION_VIEW.
        live.textureView.performClick();
        Intent i = shadowOf(live.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://127.0.0.1:18080/promo", i.getDataString());

        // A link that is not http: the click starts nothing and shows the "Invalid Url" toast
        // instead.
        Host.link = "market://details";
        LivePlayerFragment page = show(new LivePlayerFragment());
        page.videoView.performClick();
        assertNull(shadowOf(page.requireActivity()).getNextStartedActivity());
        assertEquals("Invalid Url", ShadowToast.getTextOfLatestToast());
    }
}
