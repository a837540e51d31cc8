package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll bar geometry of a RecyclerView, updated by RecyclerScrollListener's default kind. */
public final class ScrollBarState {
    public RecyclerView recyclerView;
    public int minLength, viewWidth, viewHeight;
    public boolean verticalVisible, horizontalVisible;
    public int verticalThumbOffset, verticalThumbLength, horizontalThumbOffset, horizontalThumbLength;
    /** 0 hidden, 1 shown. */
    public int state;

    public void setState(int state) {
        this.state = state;
        recyclerView.invalidate();
    }
}
