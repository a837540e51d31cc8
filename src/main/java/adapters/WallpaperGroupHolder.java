package adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A grid cell with the activity showing it and the wallpapers of its grid (handed to the viewer). */
public final class WallpaperGroupHolder extends RecyclerView.ViewHolder {
    public final Activity activity;
    public final List wallpapers;

    public WallpaperGroupHolder(View view, Activity activity, List wallpapers) {
        super(view);
        this.activity = activity;
        this.wallpapers = wallpapers;
    }
}
