/*
 * Reports MediaPlayer errors for LiveVideoFragment: it logs the what and extra codes with the
 * current video URI and shows a long toast.
 */
package app.fragments;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final LiveVideoFragment fragment;

    public VideoErrorListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        int defaultIndex = LiveVideoFragment.defaultIndex;
        LiveVideoFragment liveVideoFragment = this.fragment;
        StringBuilder sb = new StringBuilder("MediaPlayer error what=");
        sb.append(what);
        sb.append(" extra=");
        sb.append(extra);
        sb.append(" uri=");
        sb.append(liveVideoFragment.videoUri);
        Log.e("LiveVideo", sb.toString());
        Toast.makeText(liveVideoFragment.requireContext().getApplicationContext(), "Error playing video", 1).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
