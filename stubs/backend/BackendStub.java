/*
 * Every response is built on request and repeats exactly for the same request. List pages are cut
 * from LIST_SIZE entries, which are shuffled by a Random seeded with seed. Each image takes its
 * colour from its path's hash, and each video's bytes come from a Random seeded with that hash.
 */
package backend;

// Stands in for the wallpaper backend (not reachable): serves on 127.0.0.1:18080
// /api/categories and /api/<list>?page=&count=&seed= (JSON read by Category/CategoryItem/Wallpaper.parse),
// /img/* solid-colour PNGs, /video/*.mp4 placeholder bytes, /redirect/N (302 chain, relative hops, to a video),
// /promo (HTML) and /track (records each query in `tracked`); lists answer 503 while the
// system property backend.down is true.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendStub {
    public static final String BASE = "http://127.0.0.1:18080";
    public static final String[] CATEGORIES = {"Abstract", "Nature", "Space", "City", "Cars", "Animals", "Minimal", "Dark"};
    /** Wallpapers per list: pages of 30, 30 and 15, then an empty page. */
    public static final int LIST_SIZE = 75;
    /** Queries received on /track; one list per JVM even when test sandboxes reload this class. */
    @SuppressWarnings("unchecked")
    public static final List<String> tracked = (List<String>) System.getProperties()
            .computeIfAbsent("backend.tracked", k -> Collections.synchronizedList(new ArrayList<String>()));
    private static HttpServer server;

    public static synchronized BackendStub start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 50);
                server.createContext("/", BackendStub::handle);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            } catch (BindException e) {
                server = null; // already served (by this class in another loader)
                return new BackendStub();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return new BackendStub();
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stub on " + BASE);
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath(), q = ex.getRequestURI().getRawQuery();
        byte[] body;
        String type = "application/json";
        int code = HttpURLConnection.HTTP_OK;
        if (path.startsWith("/api/") && Boolean.getBoolean("backend.down")) {
            body = new byte[0]; // tests set the system property backend.down to make lists fail
            code = HttpURLConnection.HTTP_UNAVAILABLE;
        } else if (path.startsWith("/api/")) {
            body = list(path.substring(5), arg(q, "page"), arg(q, "count"), arg(q, "seed")).getBytes("UTF-8");
        } else if (path.startsWith("/img/")) {
            int h = path.hashCode();
            byte[] c = {(byte) (h >> 16), (byte) (h >> 8), (byte) h};
            body = path.startsWith("/img/w/") ? png(360, 640, c) : png(90, 160, c);
            type = "image/png";
        } else if (path.startsWith("/video/")) {
            body = new byte[400];
            new Random(path.hashCode()).nextBytes(body);
            type = "video/mp4";
        } else if (path.startsWith("/redirect/")) {
            int n = Integer.parseInt(path.substring(10));
            ex.getResponseHeaders().set("Location", n > 0 ? "/redirect/" + (n - 1) : BASE + "/video/ads_video1.mp4");
            body = new byte[0];
            code = HttpURLConnection.HTTP_MOVED_TEMP;
        } else if (path.equals("/promo")) {
            body = "<html><body><h1>Promo</h1></body></html>".getBytes("UTF-8");
            type = "text/html";
        } else if (path.equals("/track")) {
            tracked.add(q);
            body = "ok".getBytes("UTF-8");
            type = "text/plain";
        } else {
            body = new byte[0];
            code = HttpURLConnection.HTTP_NOT_FOUND;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    static int arg(String q, String name) {
        if (q != null) for (String p : q.split("&")) if (p.startsWith(name + "=")) return Integer.parseInt(p.substring(name.length() + 1));
        return 0;
    }

    /** The categories list, or page `page` of list `id` ordered by `seed` (0: natural order). */
    static String list(String id, int page, int count, int seed) {
        StringBuilder sb = new StringBuilder();
        boolean cats = id.equals("categories");
        int n = cats ? CATEGORIES.length : LIST_SIZE, base;
        try {
            base = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            base = Math.abs(id.hashCode() % 1000);
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < n; i++) order.add(i);
        if (seed != 0) Collections.shuffle(order, new Random(seed));
        for (int i = page * count; i < Math.min(n, (page + 1) * count); i++) {
            int k = order.get(i);
            if (sb.length() > 0) sb.append(',');
            if (cats) sb.append("{\"id\":").append(k + 1).append(",\"title\":\"").append(CATEGORIES[k])
                    .append("\",\"image\":\"c/").append(k + 1).append(".png\",\"json_link\":\"").append(BASE).append("/api/").append(k + 1).append("\"}");
            else sb.append("{\"id\":").append(base * 100 + k).append(",\"title\":\"").append(id).append(' ').append(k + 1)
                    .append("\",\"image\":\"w/").append(base * 100 + k).append(".png\",\"thumb\":\"t/").append(base * 100 + k).append(".png\"}");
        }
        return cats ? "{\"title\":\"Categories\",\"icon\":\"c/0.png\",\"content\":[" + sb + "]}"
                : "{\"id\":" + base + ",\"title\":\"" + id + "\",\"content\":[" + sb + "]}";
    }

    /** A w x h PNG of one RGB colour, written by hand (no imaging library). */
    static byte[] png(int w, int h, byte[] rgb) throws java.io.IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(ihdr);
        header.writeInt(w);
        header.writeInt(h);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws java.io.IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
