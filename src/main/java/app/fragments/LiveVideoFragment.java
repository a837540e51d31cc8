/*
 * Plays a muted, looping video to fill a TextureView, from a downloaded local file when one exists
 * and otherwise from a URL in string resources. onViewCreated picks the source, then either starts
 * at once or waits for VideoSurfaceListener to report the texture. startPlayback builds a
 * MediaPlayer that prepares asynchronously, after which VideoPreparedListener scales the view and
 * starts playback. The mediaPlayer and surface fields are shared with those listeners and follow
 * the lifecycle: onPause pauses, onStop detaches the surface, onResume attaches a new one and
 * resumes, onDestroyView hands the player off to be released, and onDestroy shuts the executor
 * down.
 */
package app.fragments;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import listeners.InsetsListener;
import player.ReleasePlayerTask;
import util.DeviceUtils;

import com.welneza.neon.App;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveVideoFragment extends BaseSlideshowFragment {
    public static final int defaultIndex;
    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public Uri videoUri;
    /** The surface the player draws on; released when it is detached or replaced. */
    public Surface surface;
    /**
     * A single thread, so queued releases run one at a time in the order the views were destroyed.
     */
    public final ExecutorService releaseExecutor = Executors.newSingleThreadExecutor();

    static {
        defaultIndex = 0;
        new HashMap<>();
    }

    // Scales the view so the video fills it without distortion, cropping around the center.
    public static void applyAspectRatio(TextureView view, int videoW, int videoH) {
        // Does nothing until the view has been laid out and a real video size is known. Both
        // listeners can call this before those values exist.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0 || videoW <= 0 || videoH <= 0) {
            return;
        }

        float containerW = view.getWidth();
        float containerH = view.getHeight();
        float containerRatio = containerW / containerH;
        float videoRatio = (float) videoW / videoH;

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        // A TextureView stretches the frame to its bounds, so the wider side is scaled up to
        // restore the video's shape. Example: a 1080x1920 view (ratio 0.5625) showing 1920x1080
        // video (ratio about 1.778) gets scaleX about 3.16 and scaleY 1. The frame then fills the
        // view's height and its sides run past the edges.
        if (videoRatio > containerRatio) {
            scaleX = videoRatio / containerRatio;
        } else {
            scaleY = containerRatio / videoRatio;
        }

        Matrix matrix = new Matrix();
        // Pivoting on the view's center crops equal amounts from both sides.
        matrix.setScale(scaleX, scaleY, containerW / 2f, containerH / 2f);
        view.setTransform(matrix);
    }

    public final void startPlayback(SurfaceTexture surfaceTexture) {
        // Any earlier player is torn down first, so a texture that becomes available again does
        // not leave two players running. Stop and release each have their own try, so release
        // still runs if stop throws.
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
            } catch (Throwable ignored) {
            }
            try {
                this.mediaPlayer.release();
            } catch (Throwable ignored) {
            }
            this.mediaPlayer = null;
        }
        if (this.surface != null) this.surface.release();

        try {
            // prepareAsync returns at once, so playback starts later in VideoPreparedListener, not
            // in this method.
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(requireContext(), this.videoUri);
            this.surface = new Surface(surfaceTexture);
            this.mediaPlayer.setSurface(this.surface);
            this.mediaPlayer.setLooping(true);
            this.mediaPlayer.setVolume(0.0f, 0.0f);
            this.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(0, this));
            this.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            this.mediaPlayer.setOnCompletionListener(new VideoCompletionListener(0));
            this.mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            this.mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            // Any exception or error during setup is logged and shown as a long toast, and no
            // retry is made.
            Log.e("LiveVideo", "MediaPlayer setup threw", e);
            Toast.makeText(requireContext().getApplicationContext(), "Video error", 1).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131427402, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The field is cleared first, so later lifecycle calls and a recreated view find no player
        // and start fresh through startPlayback.
        final MediaPlayer playerToRelease = this.mediaPlayer;
        this.mediaPlayer = null;
        if (playerToRelease != null) {
            // Detach callbacks and surface, then release the player off the main thread
            try {
                playerToRelease.setOnPreparedListener(null);
            } catch (Throwable ignored) {
            }
            try {
                playerToRelease.setOnCompletionListener(null);
            } catch (Throwable ignored) {
            }
            try {
                playerToRelease.setOnErrorListener(null);
            } catch (Throwable ignored) {
            }
            try {
                playerToRelease.setDisplay(null);
            } catch (Throwable ignored) {
            }
            try {
                playerToRelease.setSurface(null);
            } catch (Throwable ignored) {
            }
            if (this.surface != null) this.surface.release();
            releaseExecutor.execute(new ReleasePlayerTask(6, playerToRelease));
        }
        // Clearing the reference makes late size callbacks reach applyAspectRatio with a null
        // view, which it ignores.
        this.textureView = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.mediaPlayer != null) {
            try {
                // isPlaying throws IllegalStateException when the player is in its error state, so
                // the check sits inside the try.
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                }
            } catch (Throwable t) {
                Log.e("LiveVideo", "onPause pause threw", t);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MediaPlayer mp = this.mediaPlayer;
        // Only resumes a player that survived onStop. If the texture is not ready yet, playback
        // comes instead from onSurfaceTextureAvailable, which builds a fresh player through
        // startPlayback.
        if (mp != null && this.textureView != null && this.textureView.isAvailable()) {
            try {
                this.surface = new Surface(this.textureView.getSurfaceTexture());
                mp.setSurface(this.surface);
            } catch (Throwable ignored) {
            }
            try {
                if (!mp.isPlaying()) {
                    mp.start();
                }
            } catch (Throwable t) {
                Log.e("LiveVideo", "onResume start", t);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                }
                // onStop detaches and releases the surface, and onResume attaches a new Surface over
                // the same texture.
                this.mediaPlayer.setSurface(null);
                if (this.surface != null) this.surface.release();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases already queued still run; the thread ends after them.
        releaseExecutor.shutdown();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.textureView = (TextureView) view.findViewById(2131231163);
        final ConstraintLayout root = (ConstraintLayout) view.findViewById(2131231162);
        DeviceUtils.applyWindowInsets(root, 655, new InsetsListener(2));
        // Kind 1 makes a tap open the promotion link from string resources.
        this.textureView.setOnClickListener(new ActionClickListener(1, this));
        App appInstance = App.instance;
        // Prefer the downloaded local copy; otherwise stream from the configured URL
        if (appInstance != null && appInstance.video1File != null && appInstance.video1File.exists() && appInstance.video1File.length() > 0L) {
            // Reached only when the file exists and is not empty, so a zero-length copy is
            // streamed instead.
            this.videoUri = Uri.fromFile(appInstance.video1File);
            Log.i("LiveVideo", "Playing LOCAL file: " + this.videoUri);
        } else {
            String url = requireContext().getResources().getString(2131689624);
            // A blank or whitespace-only resource leaves videoUri null. The surface listener below
            // is then skipped, and nothing plays in this view.
            if (url != null && !url.trim().isEmpty()) {
                this.videoUri = Uri.parse(url);
                Log.w("LiveVideo", "Local missing -> STREAMING: " + this.videoUri);
            } else {
                Log.e("LiveVideo", "live_page_video_url_1 is EMPTY. Cannot stream.");
                Toast.makeText(requireContext().getApplicationContext(), "Video URL missing", 1).show();
                this.videoUri = null;
            }
        }

        if (this.textureView != null && this.videoUri != null) {
            this.textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));
            // The listener only reports a texture that becomes available after it is set, so an
            // already available texture is started here directly.
            if (this.textureView.isAvailable()) {
                startPlayback(this.textureView.getSurfaceTexture());
            }
        }
    }
}
