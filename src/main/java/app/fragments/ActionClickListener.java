/*
 * Routes clicks from several screens through one listener: kind picks the action, and owner is the
 * screen it acts on, cast to the type that action expects. Kind 0 reloads categories, kinds 1 and
 * 2 open a promotion link from the live screens, kind 3 resets and reloads a category, and any
 * other kind closes the crop screen. Each kind must be paired with the matching owner type, or the
 * cast throws ClassCastException on click.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welneza.neon.App;
import com.welneza.neon.ImageCropActivity;
import com.welneza.neon.MainActivity;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                CategoriesFragment fragment = (CategoriesFragment) owner;
                fragment.loadCategories();
                return;
            }
            case 1: {
                int defaultIndex = LiveVideoFragment.defaultIndex;
                LiveVideoFragment fragment = (LiveVideoFragment) owner;
                // The click is logged before the link is checked, so a click on an invalid link is
                // still counted.
                App.logPromoClick("Live page cross promotion click", "live_page_ads");
                String string = fragment.requireContext().getResources().getString(2131689577);
                // Only absolute http or https links open an ACTION_VIEW intent. Any other text,
                // including an empty resource, shows a short Invalid Url toast instead.
                if (string.startsWith("https://") || string.startsWith("http://")) {
                    Uri uri = Uri.parse(string);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    fragment.requireActivity().startActivity(intent);
                    // Stamps lastShowedTs with the click time. This is skipped when no
                    // MainActivity instance exists.
                    MainActivity instance = MainActivity.instance;
                    if (instance != null) {
                        instance.lastShowedTs = System.currentTimeMillis();
                    }
                    return;
                }
                Toast.makeText(fragment.requireActivity(), "Invalid Url", 0).show();
                return;
            }
            case 2: {
                LivePlayerFragment livePlayerFragment = (LivePlayerFragment) owner;
                // Follows the same flow as kind 1, under the slideshow label, and stamps
                // lastShowedTs the same way.
                App.logPromoClick("Live page in slideshow cross promotion click", "slideshow_page_ads");
                String string = livePlayerFragment.requireContext().getResources().getString(2131689577);
                if (string.startsWith("https://") || string.startsWith("http://")) {
                    Uri uri = Uri.parse(string);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    livePlayerFragment.requireActivity().startActivity(intent);
                    MainActivity instance = MainActivity.instance;
                    if (instance != null) {
                        instance.lastShowedTs = System.currentTimeMillis();
                    }
                    return;
                }
                Toast.makeText(livePlayerFragment.requireActivity(), "Invalid Url", 0).show();
                return;
            }
            case 3: {
                CategoryFragment categoryFragment = (CategoryFragment) owner;
                HashMap hashMap = CategoryFragment.layoutStates;
                categoryFragment.resetAndReload();
                return;
            }
            default: {
                // Every kind above 3, and any negative kind, ends up here and finishes the
                // activity.
                int defaultMode = ImageCropActivity.defaultMode;
                ImageCropActivity imageCropActivity = (ImageCropActivity) owner;
                imageCropActivity.finish();
                return;
            }
        }
    }
}
