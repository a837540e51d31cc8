package m2;

import android.content.Context;
import android.view.View;

/** Stands in for the ads SDK's banner AdView: shows nothing, takes no room, and every load ends in "no fill". */
public class g_2 extends View {
    public String adUnitId;
    public f_2 adSize;
    public b_2 listener;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void loadAd(e_2 request) {
        if (listener != null) listener.b(new j_2("No fill."));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(0, 0);
    }
}
