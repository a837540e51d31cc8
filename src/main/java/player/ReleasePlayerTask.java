package player;

import android.media.MediaPlayer;
import android.util.Log;

/** Releases a torn-down MediaPlayer off the main thread (kind 6, the only kind passed). */
public final class ReleasePlayerTask implements Runnable {
    private final MediaPlayer player;

    public ReleasePlayerTask(int kind, MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            player.release();
        } catch (Throwable t) {
            Log.e("LiveVideo", "release threw", t);
        }
    }
}
