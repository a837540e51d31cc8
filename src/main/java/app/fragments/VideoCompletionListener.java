/*
 * Logs when a MediaPlayer reaches the end, together with its looping flag. Kind 0 serves
 * LiveVideoFragment, and other kinds differ only in the log text.
 */
package app.fragments;

import android.media.MediaPlayer;
import android.util.Log;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;

    public VideoCompletionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCompletion(MediaPlayer player) { switch (this.kind) {
        case 0: {
            int defaultIndex = LiveVideoFragment.defaultIndex;
            Log.i("LiveVideo", "onCompletion (looping=" + player.isLooping() + ")");
            return;
        }
        default: {
            Log.i("LiveVideo", "onCompletion fired (looping=" + player.isLooping() + ")");
        }} }
}
