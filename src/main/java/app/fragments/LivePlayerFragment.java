/*
 * Plays one video in a rounded card. It prefers the local file App.instance.video2File and
 * otherwise streams the URL from the live_page_video_url string. onViewCreated sets the prepared,
 * completion and error listeners before setVideoURI, and posts VideoViewTask runs that log the
 * view's measured size. onResume starts playback, onPause pauses it, and onDestroyView detaches
 * the listeners, pauses, and posts a task that stops playback. pause, start, setVideoURI and
 * stopPlayback sit inside try blocks, so their failures are logged or ignored rather than thrown.
 */
package app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.welneza.neon.App;
import com.welneza.neon.R;

import display.Dimens;

public class LivePlayerFragment extends Fragment {
    public VideoView videoView;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_live_player, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            // Listeners are cleared first so that no callback reaches this fragment once its view
            // is gone.
            if (this.videoView != null) {
                this.videoView.setOnPreparedListener(null);
                this.videoView.setOnCompletionListener(null);
                this.videoView.setOnErrorListener(null);

                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                }
                this.videoView.post(new VideoViewTask(this,0));
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
	public final void onPause() {
        super.onPause();
        Log.d("LiveVideo", "onPause. isPlaying=" + (this.videoView != null && this.videoView.isPlaying()));
        VideoView videoView = this.videoView;
        // videoView stays null until onViewCreated has run.
        if (videoView != null) {
            try {
                videoView.pause();
                Log.d("LiveVideo", "onPause -> pause() called");
            } catch (Throwable e) {
                Log.e("LiveVideo", "onPause pause threw", e);
            }
        }
    }

    @Override
	public final void onResume() {
        super.onResume();
        Log.d("LiveVideo", "onResume. isPlaying=" + (this.videoView != null && this.videoView.isPlaying()));
        VideoView videoView = this.videoView;
        // Starts only when the player is not already playing, so start is not called on a running
        // player.
        if (videoView != null && !videoView.isPlaying()) {
            try {
                this.videoView.start();
                Log.d("LiveVideo", "onResume -> start() called");
            } catch (Throwable e) {
                Log.e("LiveVideo", "onResume start threw", e);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.rootView = view;
        VideoView videoView = view.findViewById(R.id.videoView);
        this.videoView = videoView;

        ((CardView) this.rootView.findViewById(R.id.cardView)).setRadius((int) (Dimens.density * 0.07f));

        // Runs later on the UI thread, by which point the view has usually been measured.
        videoView.post(new VideoViewTask(this,1));
        Log.d("LiveVideo", "Configured remote URL: " + requireContext().getResources().getString(R.string.live_page_video_url));

        videoView.setOnClickListener(new ActionClickListener(2, this));

        App appInstance = App.instance;
        // A zero-length file counts as missing.
        boolean localExists = appInstance != null
                && appInstance.video2File != null
                && appInstance.video2File.exists()
                && appInstance.video2File.length() > 0L;

        // These branches only log; the source is chosen from localExists below.
        if (appInstance == null) {
            Log.e("LiveVideo", "App.c() returned null!");
        } else if (appInstance.video2File == null) {
            Log.e("LiveVideo", "appInstance.videoFile is null!");
        } else {
            Log.d("LiveVideo", "Local file path: " + appInstance.video2File.getAbsolutePath());
            Log.d("LiveVideo", "Local file length: " + appInstance.video2File.length());
            Log.d("LiveVideo", "Local file canRead: " + appInstance.video2File.canRead());
        }

        Uri uri;
        if (localExists) {
            uri = Uri.fromFile(appInstance.video2File);
            Log.i("LiveVideo", "Playing LOCAL file: " + uri);
        } else {
            // No usable local copy: fall back to the configured stream URL
            String remoteUrl = requireContext().getResources().getString(R.string.live_page_video_url);
            // With neither a usable local file nor a URL, a toast is shown and setup stops before
            // any listener or URI is set.
            if (remoteUrl == null || remoteUrl.trim().isEmpty()) {
                Log.e("LiveVideo", "live_page_video_url is EMPTY. Cannot stream.");
                Toast.makeText(getContext(), "Video URL missing", Toast.LENGTH_LONG).show();
                return;
            }
            uri = Uri.parse(remoteUrl);
            Log.w("LiveVideo", "Local missing -> STREAMING: " + uri);
        }

        videoView.setOnPreparedListener(new VideoPreparedListener(1,this));

        videoView.setOnCompletionListener(new VideoCompletionListener(1));

        // The error listener keeps the chosen uri, so the log shows whether the local file or the
        // stream failed.
        videoView.setOnErrorListener(new LiveVideoErrorListener(this, uri));

        try {
            Log.d("LiveVideo", "Calling setVideoURI(" + uri + ")");
            videoView.setVideoURI(uri);

            videoView.seekTo(1);
            Log.d("LiveVideo", "seekTo(1) called to trigger prepare");
        } catch (Throwable e) {
            Log.e("LiveVideo", "setVideoURI/seekTo threw", e);
        }

        // A second size check, made 300 ms after the URI is set.
        videoView.postDelayed(new VideoViewTask(this,2), 300);
    }
}
