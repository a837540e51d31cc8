package helpers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.welneza.neon.ImageCropActivity;

/** Crop screen gestures: one finger drags the image, two fingers pinch-zoom it about their midpoint. */
public final class CropTouchListener implements View.OnTouchListener {
    private final ImageCropActivity a;
    private float startSpacing;

    public CropTouchListener(ImageCropActivity activity) {
        a = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                a.savedMatrix.set(a.imageMatrix);
                a.startPoint.set(e.getX(), e.getY());
                a.touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = ImageCropActivity.pointerSpacing(e);
                if (startSpacing > 10f) {
                    a.savedMatrix.set(a.imageMatrix);
                    a.endPoint.set((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
                    a.touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (a.touchMode == 1) {
                    a.imageMatrix.set(a.savedMatrix);
                    a.imageMatrix.postTranslate(e.getX() - a.startPoint.x, e.getY() - a.startPoint.y);
                } else if (a.touchMode == 2 && ImageCropActivity.pointerSpacing(e) > 10f) {
                    float s = ImageCropActivity.pointerSpacing(e) / startSpacing;
                    a.imageMatrix.set(a.savedMatrix);
                    a.imageMatrix.postScale(s, s, a.endPoint.x, a.endPoint.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                a.touchMode = 0;
                break;
        }
        a.imageView.setImageMatrix(a.imageMatrix);
        return true;
    }
}
