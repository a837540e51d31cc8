/*
 * Dispatches a pull-to-refresh by kind: only kind 9 is handled, casting target to CategoryFragment
 * and calling reload().
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragments.CategoryFragment;

/** Kind 9: pull-to-refresh on a CategoryFragment reseeds and reloads it. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            // Any other kind does nothing, and a kind 9 target that is not a CategoryFragment
            // throws ClassCastException.
            case 9:
                ((CategoryFragment) target).reload();
                return;
        }
    }
}
