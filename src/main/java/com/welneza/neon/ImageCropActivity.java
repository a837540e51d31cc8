/*
 * Screen that shows the image file named by the "inputPath" extra so it can be moved and zoomed
 * under a square crop window. onCreate decodes the file, down-sampled to fit 4096 px, and installs
 * the shared CropTouchListener on the image view. After layout it sets the starting matrix and
 * centres the crop square: with "edit" set to 1 the image covers the view, otherwise its shorter
 * side is scaled to 800 px. The matrix and the other public fields are open to CropTouchListener
 * and ActionClickListener, which both receive this activity. getDisplayRect maps the bitmap
 * through the current matrix to its on-screen rectangle.
 */
package com.welneza.neon;

import Views.CropOverlayView;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;

import androidx.appcompat.app.AppCompatActivity;
import util.DeviceUtils;

import java.io.File;

import helpers.ActionClickListener;
import helpers.CropTouchListener;

public final class ImageCropActivity extends AppCompatActivity {
    public static final int defaultMode = 0;

    public ImageView imageView;
    public CropOverlayView cropOverlay;
    /**
     * Current image transform; the layout step writes it, and getDisplayRect reads it.
     */
    public final Matrix imageMatrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public final PointF startPoint = new PointF();
    public final PointF endPoint = new PointF();
    public Bitmap decodedBitmap;
    public float zoom = 1f;
    public int touchMode;

    public float initialScale;

    /**
     * Angle in degrees, between -180 and 180, of the line from the second pointer to the first, or
     * 0 with fewer than two pointers. Pointers at (10,10) and (0,0) give atan2(10,10) = 45.
     */
    public static float rotationAngle(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0f;
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    /**
     * Straight-line distance between the first two pointers, or 0 with fewer than two. Pointers 3
     * px apart horizontally and 4 px vertically give 5.
     */
    public static float pointerSpacing(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0f;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public final CropTouchListener touchListener = new CropTouchListener(this);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_img_edit);
        imageView = findViewById(R.id.imgMe);
        cropOverlay = findViewById(R.id.cropOverlay);
        String inputPath = getIntent().getStringExtra("inputPath");
        String outputPath = getIntent().getStringExtra("outputPath");
        // Any value other than 1, including the default 0, selects crop mode.
        int mode = getIntent().getIntExtra("edit", 0);

        boolean isEditMode = (mode == 1);
        LinearLayout tb = findViewById(R.id.topContainer);
        LinearLayout bb = findViewById(R.id.bottomContainer);

        DeviceUtils.applyInsets(tb, (view, windowInsetsCompat) -> {
            int top = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.displayCutout()).top;
            // setPadding takes pixels: 32 on the sides, 24 plus the cutout height on top, and 16
            // at the bottom.
            view.setPadding(16 + 16, 16 + 8 + top, 16 + 16, 16);
            return WindowInsetsCompat.CONSUMED;
        });

        DeviceUtils.applyInsetsForTypes(bb, 647, (view, windowInsetsCompat) -> {
            int bot = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.displayCutout()).bottom;
            view.setPadding(8, view.getPaddingTop(), 8, bot + 16);
            return WindowInsetsCompat.CONSUMED;
        });

        File file;

        if (inputPath != null) file = new File(inputPath);
        else file = null;

        // A missing path, an absent file or an empty file cancels the screen before any decoding.
        if (file == null || !file.exists() || file.length() == 0L) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String imagePath = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        int MAX_TEXTURE_SIZE = 4096;
        // The sample size doubles until both sides fit 4096 px. A 10000×6000 image goes through 1
        // (10000), 2 (5000) and 4 (2500), so it decodes at 2500×1500.
        while ((width / inSampleSize) > MAX_TEXTURE_SIZE || (height / inSampleSize) > MAX_TEXTURE_SIZE)
            inSampleSize *= 2;

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = inSampleSize;
        decodedBitmap = BitmapFactory.decodeFile(imagePath, options2);
        // decodeFile returns null for content it cannot decode, which also cancels the screen.
        if (decodedBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        imageView.setImageBitmap(decodedBitmap);
        imageView.setOnTouchListener(touchListener);
        // Posted so it runs after layout, when the view's width and height are known.
        imageView.post(() -> {
            int containerWidth = imageView.getWidth();
            int containerHeight = imageView.getHeight();
            int imageWidth = decodedBitmap.getWidth();
            int imageHeight = decodedBitmap.getHeight();


            if (isEditMode) {
                final float xratio = (containerWidth * 1.0f) / imageWidth;
                final float yRatio = (containerHeight * 1.0f) / imageHeight;
                // The larger ratio makes the image cover the view, centred, with the overflow cut
                // off. A 2000×1000 image in a 1080×1920 view scales by 1.92 to 3840×1920 and
                // shifts left by 1380.
                float scaleFactor = Math.max(xratio, yRatio);
                initialScale = scaleFactor;
                zoom = scaleFactor;
                float scaledWidth = imageWidth * scaleFactor;
                float scaledHeight = imageHeight * scaleFactor;
                float translateX = (containerWidth -  scaledWidth) / 2f;
                float translateY = (containerHeight -  scaledHeight) / 2f;
                imageMatrix.setScale(scaleFactor, scaleFactor);
                imageMatrix.postTranslate(translateX, translateY);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(imageMatrix);
            } else {
                // The shorter side is scaled to 800 px. A 1600×1200 image gets max(0.5, 0.667) =
                // 0.667 and shows at about 1067×800, centred.
                float minZoom = Math.max((float) 800 / imageWidth, (float) 800 / imageHeight);

                float translateX = (containerWidth - imageWidth * minZoom) / 2f;
                float translateY = (containerHeight - imageHeight * minZoom) / 2f;

                imageMatrix.setScale(minZoom, minZoom);
                imageMatrix.postTranslate(translateX, translateY);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(imageMatrix);


                initialScale = minZoom;
            }

            if (cropOverlay != null) {
                float density = getResources().getDisplayMetrics().density;
                // The crop square is 800 dp, centred in the view, but never larger than the view's
                // shorter side: on a 720 px wide phone view it is 720 px.
                float sizePx = Math.min(800 * density, Math.min(containerWidth, containerHeight));
                float left = (containerWidth - sizePx) / 2f;
                float top = (containerHeight - sizePx) / 2f;
                RectF cropRect = new RectF(left, top, left + sizePx, top + sizePx);
                cropOverlay.setCropWindow(cropRect);
            }
        });
        Button reset = findViewById(R.id.btnLeft);
        // The left button's work lives in ActionClickListener, which gets this activity and the
        // output path; this class never reads outputPath itself.
        reset.setOnClickListener(new ActionClickListener(this, 0, outputPath));
        Button c = findViewById(R.id.btnRight);
        c.setOnClickListener(v -> {
            // Result 0 equals RESULT_CANCELED, so the right button closes the screen without a
            // result.
            setResult(0);
            finish();
        });
    }

    /**
     * Maps the bitmap's bounds through imageMatrix, which holds while the matrix carries only
     * scale and translation. Scale 2 and offset (-100, 50) put a 500×400 bitmap at (-100, 50, 900,
     * 850).
     */
    public final RectF getDisplayRect(Bitmap blah) {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // The horizontal scale is applied to both dimensions
        float scaleX = values[Matrix.MSCALE_X];
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float blahWidth = blah.getWidth() * scaleX;
        float blahHeight = blah.getHeight() * scaleX;
        return new RectF(transX, transY, transX + blahWidth, transY + blahHeight);
    }
}
