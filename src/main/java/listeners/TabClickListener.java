package listeners;

import android.view.View;

import com.welneza.neon.TabTintHelper;

import prefs.Prefs;

/** Home (0), lock (1) or both (2) in the auto-wallpaper dialog: stored in prefs "screen". */
public final class TabClickListener implements View.OnClickListener {
    public final TabTintHelper helper;
    public final int index;

    public TabClickListener(TabTintHelper helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Prefs.putString("screen", index + "");
        helper.updateSelection(index, true);
    }
}
