package recycler;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Base of the app's grid adapters: a list of items shown for an activity. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items = new ArrayList();
    public Activity activity;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addAll(List more) {
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
