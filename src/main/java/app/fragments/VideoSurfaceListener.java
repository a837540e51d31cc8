/*
 * Ties the TextureView's surface lifecycle to LiveVideoFragment. A newly available texture starts
 * playback through startPlayback, and a resize applies the crop scaling again from the player's
 * current video size.
 */
package app.fragments;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final LiveVideoFragment fragment;

    public VideoSurfaceListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        int defaultIndex = LiveVideoFragment.defaultIndex;
        this.fragment.startPlayback(surfaceTexture);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        LiveVideoFragment liveVideoFragment = this.fragment;
        MediaPlayer mp = liveVideoFragment.mediaPlayer;
        // Before the size is known the player reports a width and height of 0, which
        // applyAspectRatio ignores.
        if (mp != null) {
            LiveVideoFragment.applyAspectRatio(liveVideoFragment.textureView, mp.getVideoWidth(), liveVideoFragment.mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
