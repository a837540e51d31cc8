/*
 * Turns MediaPlayer error codes into readable labels, logs them with the failing uri, and shows a
 * toast naming the what code. Returning true marks the error as handled, so VideoView neither
 * shows its own error dialog nor calls the completion listener.
 */
package app.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

public final class LiveVideoErrorListener implements MediaPlayer.OnErrorListener {

    public final LivePlayerFragment fragment;
    public final Uri uri;

    public LiveVideoErrorListener(LivePlayerFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        LivePlayerFragment owner = fragment;
        Uri failedUri = uri;

        String whatStr;
        // Only SERVER_DIED and UNKNOWN get names. Any other what code is printed as its number;
        // for example, 42 is logged as "42 (42)".
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            whatStr = "SERVER_DIED";
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            whatStr = "UNKNOWN";
        } else {
            whatStr = String.valueOf(what);
        }

        String extraStr;
        // extra holds the detail code. I/O, MALFORMED, UNSUPPORTED and TIMED_OUT are named, and
        // anything else is printed as a number.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                extraStr = "I/O";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                extraStr = "MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                extraStr = "UNSUPPORTED";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                extraStr = "TIMED_OUT";
                break;
            default:
                extraStr = String.valueOf(extra);
                break;
        }

        Log.e("LiveVideo", "onError what=" + what + " (" + whatStr + "), extra=" + extra + " (" + extraStr + "), uri=" + failedUri);
        // The toast shows only the what label; extra appears only in the log.
        Toast.makeText(owner.getContext(), "Error playing video (" + whatStr + ")", Toast.LENGTH_LONG).show();

        return true;
    }
}
