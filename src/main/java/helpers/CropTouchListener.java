/*
 * Drives the crop activity's image matrix from touch. At each gesture start the current matrix is
 * saved, and every move rebuilds the matrix from that copy plus the total translation or scale
 * since the start, so changes never compound. touchMode is shared with the activity: 0 idle, 1
 * drag, 2 pinch.
 */
package helpers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.welneza.neon.ImageCropActivity;

/** Crop screen gestures: one finger drags the image, two fingers pinch-zoom it about their midpoint. */
public final class CropTouchListener implements View.OnTouchListener {
    private final ImageCropActivity activity;
    /**
     * Finger spacing when the second finger went down; the pinch scale is measured against it.
     */
    private float startSpacing;

    public CropTouchListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.savedMatrix.set(activity.imageMatrix);
                activity.startPoint.set(e.getX(), e.getY());
                activity.touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = ImageCropActivity.pointerSpacing(e);
                // At 10 px or less the spacing is too small for a stable ratio, so the mode stays
                // unchanged.
                if (startSpacing > 10f) {
                    activity.savedMatrix.set(activity.imageMatrix);
                    // The midpoint of the first two pointers stays fixed as the pivot for the
                    // whole pinch.
                    activity.endPoint.set((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
                    activity.touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.touchMode == 1) {
                    activity.imageMatrix.set(activity.savedMatrix);
                    activity.imageMatrix.postTranslate(e.getX() - activity.startPoint.x, e.getY() - activity.startPoint.y);
                } else if (activity.touchMode == 2 && ImageCropActivity.pointerSpacing(e) > 10f) {
                    // Example: if the spacing grows from 100 to 150 px, the image scales by 1.5
                    // about the starting midpoint.
                    float scale = ImageCropActivity.pointerSpacing(e) / startSpacing;
                    activity.imageMatrix.set(activity.savedMatrix);
                    activity.imageMatrix.postScale(scale, scale, activity.endPoint.x, activity.endPoint.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, and dragging resumes only with a fresh
                // ACTION_DOWN.
                activity.touchMode = 0;
                break;
        }
        // The matrix is applied after every event, including events that changed nothing.
        activity.imageView.setImageMatrix(activity.imageMatrix);
        // Returning true claims the event stream, so later move and up events keep arriving.
        return true;
    }
}
