/*
 * Starts playback once a MediaPlayer finishes preparing, with kind choosing the owner's type. Kind
 * 0 expects a LiveVideoFragment, and any other kind expects a LivePlayerFragment and first logs
 * the clip's duration and size.
 */
package app.fragments;

import android.media.MediaPlayer;
import android.util.Log;

import androidx.fragment.app.Fragment;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final Fragment owner;

    public VideoPreparedListener(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        switch (this.kind) {
            case 0: {
                LiveVideoFragment fragment = (LiveVideoFragment) this.owner;
                // Scaling before start means the first frame is drawn already cropped to fill the
                // view.
                LiveVideoFragment.applyAspectRatio(fragment.textureView, player.getVideoWidth(), player.getVideoHeight());
                player.start();
                Log.i("LiveVideo", "Playback started");
                return;
            }
            default: {
                LivePlayerFragment fragment = (LivePlayerFragment) this.owner;
                int duration = player.getDuration();
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();
                StringBuilder sb = new StringBuilder("onPrepared: duration=");
                sb.append(duration);
                sb.append("ms, videoSize=");
                sb.append(videoWidth);
                sb.append("x");
                sb.append(videoHeight);
                Log.i("LiveVideo", sb.toString());
                // Looping is set on the prepared player, then the fragment's videoView is started.
                // A failure there is logged and not passed back to the player.
                player.setLooping(true);
                try {
                    fragment.videoView.start();
                    Log.i("LiveVideo", "start() called successfully. isPlaying=" + fragment.videoView.isPlaying());
                } catch (Throwable th) {
                    Log.e("LiveVideo", "start() threw", th);
                }
            }
        }
    }
}
