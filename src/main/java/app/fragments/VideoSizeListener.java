/*
 * Applies LiveVideoFragment's center-crop scaling again to its texture view each time the player
 * reports a new video width and height.
 */
package app.fragments;

import android.media.MediaPlayer;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final LiveVideoFragment fragment;

    public VideoSizeListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
        LiveVideoFragment.applyAspectRatio(this.fragment.textureView, w, h);
    }
}
