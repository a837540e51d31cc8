package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.welneza.neon.App;
import com.welneza.neon.R;

import base.BaseFragment;
import display.Dimens;
import favorites.FavoritesStore;
import imaging.CombinedTransform;
import imaging.ImageTransform;
import app.wallpaper.Wallpaper;
import transforms.CenterCropTransform;
import transforms.RoundedTransform;

/**
 * Grid cell for one wallpaper: a rounded thumbnail plus a favorite toggle.
 */
public class ImageItemFragment extends BaseFragment {
    public CardView cardView;
    public ImageView favoriteButton;
    public ImageView thumbnailView;
    /**
     * Must be set before the view is created, because onViewCreated reads it without a null check.
     */
    public Wallpaper wallpaper;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.image_item_fragment, viewGroup, false);
    }

    @Override
    public final void onStart() {
        this.called = true;
    }

    @Override
	public final void onResume() {
        this.called = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.rootView = view;
        this.thumbnailView = view.findViewById(R.id.thumbnailView);
        this.cardView = this.rootView.findViewById(R.id.cardView);
        this.favoriteButton = this.rootView.findViewById(R.id.favoriteButton);
        
        this.cardView.setRadius((int) (Dimens.density * 0.07f));

        this.favoriteButton.setOnClickListener(new ThumbnailClickListener(this, 0));

        // The icon follows store membership by the same rule as ThumbnailClickListener kind 0.
        if (FavoritesStore.find(this.wallpaper) != null) {
            this.favoriteButton.setImageResource(R.drawable.favorite2);
        } else {
            this.favoriteButton.setImageResource(R.drawable.favorite1);
        }

        // Both branches load imageUrl and attach a second request through Q. Only here does that
        // second request carry the thumbnail URL.
        String str = this.wallpaper.thumbUrl;
        if (str != null && !str.isEmpty()) {
            Log.e("tag1", "displaying thumbnail " + this.wallpaper.thumbUrl);
            com.bumptech.glide.f_2 requestBuilder = com.bumptech.glide.b_2.f(App.instance).g(this.wallpaper.imageUrl);
            com.bumptech.glide.f_2 requestBuilder2 = com.bumptech.glide.b_2.f(App.instance).g(this.wallpaper.thumbUrl);

            requestBuilder.Q = requestBuilder2;

            // Rounded first, then center crop. Keep this order the same in both branches.
            ImageTransform[] transformations = {new RoundedTransform(), new CenterCropTransform()};
            ((com.bumptech.glide.f_2) requestBuilder.p(new CombinedTransform(transformations), true)).w(this.thumbnailView);
            // Code 1 is sent only when a thumbnail URL exists. Code 2 is sent on adding a
            // favorite.
            App.instance.sendIdRequest("" + this.wallpaper.id, 1);

        } else {
            com.bumptech.glide.f_2 requestBuilder = com.bumptech.glide.b_2.f(App.instance).g(this.wallpaper.imageUrl);
            com.bumptech.glide.f_2 requestBuilder2 = com.bumptech.glide.b_2.f(App.instance).g("");

            requestBuilder.Q = requestBuilder2;

            ImageTransform[] transformations = {new RoundedTransform(), new CenterCropTransform()};
            ((com.bumptech.glide.f_2) requestBuilder.p(new CombinedTransform(transformations), true)).w(this.thumbnailView);

        }

        // Kind 1 opens the full viewer for this wallpaper.
        this.thumbnailView.setOnClickListener(new ThumbnailClickListener(this, 1));
    }
}
