/*
 * Creates grid cells whose root view is the thumbnail image, and loads each wallpaper's thumbnail
 * into it.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SwitchClickListener;
import app.wallpaper.Wallpaper;

import com.bumptech.glide.Glide;
import com.welneza.neon.R;

import recycler.RecyclerAdapter;

/** Wallpaper thumbnails; a tap opens the viewer on that wallpaper (SwitchClickListener kind 2). */
public final class GridAdapter extends RecyclerAdapter {

    public GridAdapter(Activity activity) {
        // The activity field comes from the base adapter and is used to tie Glide loads to the
        // activity's lifecycle.
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the adapter's own items list, so a tapped cell can hand the whole grid
        // to the viewer.
        return new WallpaperGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false), activity, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Wallpaper wallpaper = (Wallpaper) items.get(position);
        // The cast requires the root of grid_item to be an ImageView.
        Glide.with(activity).load(wallpaper.thumbUrl).into((ImageView) holder.itemView);
        // The listener receives the holder, not the adapter, so it can reach the activity and
        // wallpaper list stored there.
        holder.itemView.setOnClickListener(new SwitchClickListener(holder, 2, wallpaper));
    }
}
