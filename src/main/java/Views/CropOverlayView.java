/*
 * Draws a translucent dark layer over the whole view with a hole cut out for the crop window, then
 * a white outline around that window. The crop window is a shared public rectangle that
 * setCropWindow overwrites, and each change triggers a redraw.
 */
package Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Dims the crop screen outside the crop window and outlines the window. */
public final class CropOverlayView extends View {
    public final RectF cropWindow = new RectF();
    private final Paint dim = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black, so the image under the overlay stays visible but darkened.
        dim.setColor(0x99000000);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        // The stroke is 2 dp converted to pixels, so on a density of 3 the outline is 6 px wide.
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropWindow(RectF rect) {
        // The rectangle's values are copied into the view's own field, so the caller can reuse its
        // object afterwards.
        cropWindow.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path object is reused across draws, so it must be emptied first or the rectangles
        // would pile up.
        outside.reset();
        // With even-odd filling, the area covered by both rectangles counts twice and stays
        // unfilled, which leaves the crop window clear.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropWindow, Path.Direction.CW);
        canvas.drawPath(outside, dim);
        canvas.drawRect(cropWindow, border);
    }
}
