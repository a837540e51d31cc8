/*
 * Holds the favourites in memory and stores them as one JSON array string under the key "list" in
 * the "favorites" preferences. load replaces the list from storage, save writes it back, and find
 * looks entries up by equals.
 */
package favorites;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.wallpaper.Wallpaper;

import com.welneza.neon.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The user's favourite wallpapers, kept in the app's preferences across restarts. */
public final class FavoritesStore {
    public static ArrayList<Wallpaper> favorites = new ArrayList<>();

    private static SharedPreferences prefs() {
        // App.instance must be set before any call here.
        return App.instance.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public static void load() {
        ArrayList<Wallpaper> loaded = new ArrayList<>();
        try {
            // A missing key reads as an empty array, which gives an empty list.
            JSONArray array = new JSONArray(prefs().getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                loaded.add(new Wallpaper(o.getInt("id"), o.optString("title"), o.optString("imageUrl"),
                        o.optString("thumbUrl"), o.optString("rawJson")));
            }
        } catch (JSONException e) {
            // A bad entry stops parsing, so the entries before it are kept and the rest are
            // dropped.
            Log.e("tag1", "error while reading favorites", e);
        }
        // The list is assigned only after parsing, so favorites is replaced as a whole and is
        // never seen half filled.
        favorites = loaded;
    }

    public static void save() {
        JSONArray array = new JSONArray();
        try {
            for (Wallpaper w : favorites) {
                array.put(new JSONObject().put("id", w.id).put("title", w.title).put("imageUrl", w.imageUrl)
                        .put("thumbUrl", w.thumbUrl).put("rawJson", w.rawJson));
            }
        } catch (JSONException e) {
            // On failure the array keeps the entries added so far, and that partial array is still
            // written.
            Log.e("tag1", "error while saving favorites", e);
        }
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        prefs().edit().putString("list", array.toString()).apply();
    }

    /** The stored favourite equal to the wallpaper (same image), or null. */
    public static Wallpaper find(Wallpaper wallpaper) {
        for (Wallpaper w : favorites) {
            // This relies on Wallpaper.equals and returns the stored instance, not the argument.
            if (w.equals(wallpaper)) return w;
        }
        return null;
    }
}
