/*
 * Binds each category item to a tile with its title text and its image loaded through Glide, and
 * wires the tile's tap.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SwitchClickListener;
import app.wallpaper.Category;

import com.bumptech.glide.Glide;
import com.welneza.neon.R;

import recycler.RecyclerAdapter;

/** Category tiles (image and title); a tap goes through SwitchClickListener kind 1. */
public final class CategoryAdapter extends RecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching it gives the correct layout params, while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast assumes every entry in the inherited items list is a Category.
        Category category = (Category) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.category_title)).setText((String) category.content);
        Glide.with(activity).load(category.image).into((ImageView) holder.itemView.findViewById(R.id.category_image));
        // A new listener is set on every bind, so a recycled tile always opens the category it
        // currently shows.
        holder.itemView.setOnClickListener(new SwitchClickListener(this, 1, category));
    }
}
