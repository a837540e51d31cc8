/*
 * Delivers the parsed categories reply to the fragment it was created for; only kind 14 is
 * handled, and any other kind ignores both results.
 */
package callback;

import android.view.View;

import app.fragments.CategoriesFragment;
import app.wallpaper.CategoryItem;

import model.ListItem;

/** Kind 14: the categories list fills the CategoriesFragment grid; a failure shows its retry button. */
public final class ResponseCallback implements ParseCallback {
    public final int kind;
    public final Object target;

    public ResponseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(ListItem item) {
        switch (kind) {
            case 14:
                CategoriesFragment fragment = (CategoriesFragment) target;
                // The cast assumes the parser returned a CategoryItem for this request.
                fragment.categoryList = (CategoryItem) item;
                fragment.setupAdapter();
                // A successful reply hides the retry button that an earlier failure may have shown
                // and reveals the list.
                fragment.retryButton.setVisibility(View.GONE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public void onError(int code) {
        switch (kind) {
            case 14:
                ((CategoriesFragment) target).retryButton.setVisibility(View.VISIBLE);
                return;
        }
    }
}
