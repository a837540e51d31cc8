package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.welneza.neon.App;

/**
 * The app's settings: every value is stored as a string and read back as an int where the
 * callers count or flag something.
 */
public final class Prefs {

    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** The stored value as an int; 0 when it is missing or not a number. */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(prefs().getString(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
