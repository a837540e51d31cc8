/*
 * Shows one wallpaper as a rounded card with a favorite toggle. onViewCreated needs wallpaper to
 * be set beforehand. It picks the filled or empty favorite icon from FavoritesStore and loads the
 * full image through Glide, using the thumbnail URL as a quick preview when there is one. Both
 * clicks go to ThumbnailClickListener: kind 0 toggles the favorite and kind 1 opens the image
 * viewer.
 */
package app.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.welneza.neon.App;
import com.welneza.neon.R;

import display.Dimens;
import favorites.FavoritesStore;
import app.wallpaper.Wallpaper;

public class ImageItemFragment extends Fragment {
    public CardView cardView;
    public ImageView favoriteButton;
    public ImageView thumbnailView;
    public Wallpaper wallpaper;
    public View rootView;
    /** Corner radius of the thumbnail in pixels. */
    public static final int ROUNDING = 24;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.image_item_fragment, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
	public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.rootView = view;
        this.thumbnailView = view.findViewById(R.id.thumbnailView);
        this.cardView = this.rootView.findViewById(R.id.cardView);
        this.favoriteButton = this.rootView.findViewById(R.id.favoriteButton);
        
        // The radius is derived from Dimens.density; for example, a density value of 300 gives 300
        // * 0.07 = 21 after the int cast.
        this.cardView.setRadius((int) (Dimens.density * 0.07f));

        this.favoriteButton.setOnClickListener(new ThumbnailClickListener(this, 0));

        // find returns null when the wallpaper is not a favorite. favorite2 marks a saved
        // wallpaper and favorite1 an unsaved one, the same rule ThumbnailClickListener applies
        // after a toggle.
        if (FavoritesStore.find(this.wallpaper) != null) {
            this.favoriteButton.setImageResource(R.drawable.favorite2);
        } else {
            this.favoriteButton.setImageResource(R.drawable.favorite1);
        }

        String str = this.wallpaper.thumbUrl;
        // With a thumbnail URL, the thumbnail loads as a preview while the full imageUrl loads
        // into the same view. sendIdRequest with 1 is called only on this branch.
        if (str != null && !str.isEmpty()) {
            Log.e("tag1", "displaying thumbnail " + this.wallpaper.thumbUrl);
            RequestBuilder<Drawable> requestBuilder = Glide.with(App.instance).load(this.wallpaper.imageUrl);
            RequestBuilder<Drawable> requestBuilder2 = Glide.with(App.instance).load(this.wallpaper.thumbUrl);

            requestBuilder.thumbnail(requestBuilder2);

            // MultiTransformation applies these in array order: corners are rounded by ROUNDING
            // pixels first, then CenterCrop runs.
            Transformation[] transformations = {new RoundedCorners(ROUNDING), new CenterCrop()};
            requestBuilder.transform(new MultiTransformation(transformations)).into(this.thumbnailView);
            App.instance.sendIdRequest("" + this.wallpaper.id, 1);

        } else {
            // Without a thumbnail URL, the preview request is given an empty string and no id
            // request is sent.
            RequestBuilder<Drawable> requestBuilder = Glide.with(App.instance).load(this.wallpaper.imageUrl);
            RequestBuilder<Drawable> requestBuilder2 = Glide.with(App.instance).load("");

            requestBuilder.thumbnail(requestBuilder2);

            Transformation[] transformations = {new RoundedCorners(ROUNDING), new CenterCrop()};
            requestBuilder.transform(new MultiTransformation(transformations)).into(this.thumbnailView);

        }

        this.thumbnailView.setOnClickListener(new ThumbnailClickListener(this, 1));
    }
}
