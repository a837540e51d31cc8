/*
 * Deferred work posted on a LivePlayerFragment's VideoView, chosen by kind. Kind 0 stops playback
 * after onDestroyView and ignores any error. Kind 1 and every other kind log the view's measured
 * width and height and flag a zero height. Kind 1 is posted right after the view is created and
 * kind 2 300 ms after the URI is set. All kinds read videoView, which onViewCreated sets before
 * posting.
 */
package app.fragments;

import android.util.Log;

public final class VideoViewTask implements Runnable {

    public final int kind;
    public final LivePlayerFragment owner;

    public VideoViewTask(LivePlayerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0:
                LivePlayerFragment fragment = owner;
                try {
                    fragment.videoView.stopPlayback();
                } catch (Throwable ignored) {

                }
                break;
            case 1:
                fragment = owner;
                Log.d("LiveVideo", "VideoView measured w=" + fragment.videoView.getWidth() +
                        " h=" + fragment.videoView.getHeight());

                if (fragment.videoView.getHeight() == 0) {
                    Log.e("LiveVideo", "HEIGHT IS 0 -> VideoView not visible. Check constraints/ScrollView.");
                }
                break;

            default:
                fragment = owner;
                Log.d("LiveVideo", "Post-URI measured w=" + fragment.videoView.getWidth() +
                        " h=" + fragment.videoView.getHeight());

                if (fragment.videoView.getHeight() == 0) {
                    Log.e("LiveVideo", "Still height=0. The view is not laid out. Likely layout/ScrollView issue.");
                }
                break;
        }
    }
}
