/*
 * Shows the wallpaper held in the static field, with its title, full image loaded through Glide,
 * and a back button.
 */
package com.welneza.neon;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.Wallpaper;

import com.bumptech.glide.Glide;

/** One wallpaper's image in full, entered with the shared "header" and "image" elements. */
public class ActivityImageViewer extends AppCompatActivity {
    public static Wallpaper currentWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a wallpaper in the static field, for example after the process was recreated,
        // the screen closes before inflating its layout.
        if (currentWallpaper == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_image_viewer);
        ((TextView) findViewById(R.id.imageTitle)).setText(currentWallpaper.title);
        // Finishing after the transition plays the shared-element animation in reverse, instead of
        // closing abruptly.
        findViewById(R.id.imageBack).setOnClickListener(v -> supportFinishAfterTransition());
        Glide.with(this).load(currentWallpaper.imageUrl).into((ImageView) findViewById(R.id.imageFull));
    }
}
