package listeners;

import android.view.View;
import android.widget.ImageView;

/** A tap on the preview image switches between the screen-filling crop and the whole image. */
public final class PreviewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ImageView image = (ImageView) view;
        image.setScaleType(image.getScaleType() == ImageView.ScaleType.FIT_CENTER
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }
}
