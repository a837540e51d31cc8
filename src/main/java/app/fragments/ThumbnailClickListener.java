/*
 * Handles the two clicks on an ImageItemFragment. Kind 0 toggles its wallpaper in FavoritesStore;
 * any other kind opens ActivityImageViewer with a shared-element transition. The toggle saves the
 * store after a change and then sets the button icon from the store's new contents, so the icon
 * matches the store even when the add or remove was skipped.
 */
package app.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.welneza.neon.ActivityImageViewer;
import com.welneza.neon.App;
import com.welneza.neon.R;
import com.welneza.neon.WallpaperListViewer;

import androidx.fragment.app.FragmentActivity;
import favorites.FavoritesStore;
import app.wallpaper.Wallpaper;
import transition.SharedElementPair;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageItemFragment owner;

    public ThumbnailClickListener(ImageItemFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ImageItemFragment owner = this.owner;
        switch (kind) {
            case 0:
                // find is checked again before removing and before adding, so a missing entry or
                // an existing one skips the write.
                if (FavoritesStore.find(owner.wallpaper) != null) {

                    Wallpaper item = FavoritesStore.find(owner.wallpaper);
                    if (item != null) {
                        FavoritesStore.favorites.remove(item);
                        FavoritesStore.save();
                    }
                } else {
                    // sendIdRequest with 2 is called only on the add path, before the store
                    // changes.
                    App.instance.sendIdRequest("" + owner.wallpaper.id, 2);

                    Wallpaper newItem = owner.wallpaper;
                    if (FavoritesStore.find(newItem) == null) {
                        FavoritesStore.favorites.add(newItem);
                        FavoritesStore.save();
                    }
                }

                if (FavoritesStore.find(owner.wallpaper) != null) {
                    owner.favoriteButton.setImageResource(R.drawable.favorite2);
                } else {
                    owner.favoriteButton.setImageResource(R.drawable.favorite1);
                }
                return;

            default:
                // The wallpaper is handed over in a static field that is set before the activity
                // starts; the intent carries no extras.
                ActivityImageViewer.currentWallpaper = owner.wallpaper;
                Intent intent2 = new Intent(owner.getActivity(), ActivityImageViewer.class);

                // The host activity must be a WallpaperListViewer; its mainLay becomes the
                // "header" shared element.
                WallpaperListViewer wallpaperListViewer = (WallpaperListViewer) owner.getActivity();
                SharedElementPair langHeaderSharedElement = new SharedElementPair(wallpaperListViewer.mainLay, "header");
                SharedElementPair langImageSharedElement = new SharedElementPair(owner.thumbnailView, "image");
                FragmentActivity activityG = owner.getActivity();
                // The image element is passed twice, as in the original transition setup
                Pair<View, String> pair11 = Pair.create((View) langHeaderSharedElement.view, (String) langHeaderSharedElement.transitionName);
                Pair<View, String> pair22 = Pair.create((View) langImageSharedElement.view, (String) langImageSharedElement.transitionName);
                Pair<View, String> pair33 = Pair.create((View) langImageSharedElement.view, (String) langImageSharedElement.transitionName);

                Bundle optionsCompat = ActivityOptions.makeSceneTransitionAnimation(activityG, pair11, pair22,pair33).toBundle();

                // Request code 1 lets the host's onActivityResult recognize this result.
                owner.getActivity().startActivityForResult(intent2, 1, optionsCompat);
                return;
        }
    }
}
