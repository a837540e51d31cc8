package listeners;

import android.view.View;

import com.welneza.neon.TimerOptionHighlighter;

import prefs.Prefs;

/** An option of the frequency picker: its minutes are stored (prefs "minutes") and highlighted. */
public final class IndexedClickListener implements View.OnClickListener {
    // minutes by the index the picker gives each option view
    static final int[] MINUTES = {30, 60, 120, 360, 240, 720, 1440, 15};
    public final TimerOptionHighlighter highlighter;
    public final int index;

    public IndexedClickListener(TimerOptionHighlighter highlighter, int index) {
        this.highlighter = highlighter;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Prefs.putString("minutes", MINUTES[index] + "");
        highlighter.onValue(MINUTES[index]);
    }
}
