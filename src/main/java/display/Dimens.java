package display;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels and density, read by init from the current display metrics. */
public final class Dimens {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
