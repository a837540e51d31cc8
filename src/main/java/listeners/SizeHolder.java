/*
 * Pads the attached view by the right and bottom insets of the system bars and display cutout,
 * keeping its own left and top padding.
 */
package listeners;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Kind 2: keeps the viewer's auto-wallpaper button clear of the system bars (bottom and right). */
public final class SizeHolder implements OnApplyWindowInsetsListener {
    public final int kind;

    public SizeHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Padding is set, not added, so repeated inset passes never pile up extra space.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), bars.right, bars.bottom);
        return insets;
    }
}
