/*
 * Turns a minute count into the dialog's label and can hide the cancel view at the same time.
 */
package controls;

import android.view.View;
import android.widget.TextView;

/** Shows the auto-wallpaper frequency in the dialog ("15 min", "2 h", "1 day"). */
public final class SeekBarController {
    public final TextView text;
    public final View cancelView;

    public SeekBarController(TextView text, int kind, View cancelView) {
        this.text = text;
        this.cancelView = cancelView;
    }

    public final void showMinutes(int minutes, boolean hideCancel) {
        // Whole units are truncated: 90 shows "1 h", 2000 shows "1 day", and 59 shows "59 min".
        text.setText(minutes < 60 ? minutes + " min" : minutes < 1440 ? minutes / 60 + " h" : minutes / 1440 + " day");
        // This only hides the view; nothing here shows it again.
        if (hideCancel) cancelView.setVisibility(View.GONE);
    }
}
