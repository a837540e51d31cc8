/*
 * Shows an app-open ad when the app comes back to the foreground. The lifecycle callbacks keep a
 * count of started activities, and a count of zero marks the app as backgrounded. The next
 * qualifying resume either shows the held ad or starts loading one. loadAppOpenAd keeps at most
 * one request in flight and passes this manager to AppOpenLoadCallback for the result.
 */
package com.welneza.neon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import listeners.AppOpenLoadCallback;

public final class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

    public static AppOpenAdManager instance;

    public AppOpenAd appOpenAd;
    public boolean isLoading;
    public boolean adShowing;
    public App app;
    public Activity currentActivity;
    public int startedCount = 0;
    public boolean wasInBackground = false;
    public long lastResumedTime = 0;



    public final void loadAppOpenAd() {
        // Returns while a load is running or an ad is already held, so repeated calls never stack
        // requests or replace a held ad.
        if (isLoading || appOpenAd != null) return;

        isLoading = true;

        // Build an ad request.
        AdRequest.Builder builder =new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        // Load an ad.
        AppOpenAd.load(
                app,
                App.instance.getString(R.string.studio_link),
                adRequest,
                new AppOpenLoadCallback(this));
    }


    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

        long now = System.currentTimeMillis();
        // Only the first resume after startedCount reached zero qualifies. Resumes within 500 ms
        // of the previous one are ignored: a resume at 1300 ms after one at 1000 ms gives 300,
        // which is skipped.
        if (wasInBackground && now - lastResumedTime > 500) {
            Log.e("appOpenAds", "🚪 App returned to foreground → Try showAdIfAvailable");
            if (appOpenAd != null && !adShowing) {
                // Also requires 30 s since MainActivity.lastShowedTs and App.enabled to be
                // false.
                if (MainActivity.instance != null && (System.currentTimeMillis() - MainActivity.instance.lastShowedTs) >= 30000 && !App.enabled) {
                    AppOpenAd ad = appOpenAd;
                    AppOpenDismissCallback callback = new AppOpenDismissCallback(this);
                    // The dismiss callback is attached before show() so that it receives the
                    // full-screen events of this showing.
                    ad.setFullScreenContentCallback(callback);
                    ad.show(currentActivity);
                } else {
                    Log.e("appOpenAds", "⏳ Interval not passed, skipping ad");
                }
            } else {
                // Runs when no ad is held or one is already showing. In the latter case
                // loadAppOpenAd returns at once, because appOpenAd is non-null.
                loadAppOpenAd();
            }
        }

        // Cleared on every resume, so later resumes during the same foreground session never retry
        // the ad.
        wasInBackground = false;
        lastResumedTime = now;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // Android starts the next activity before it stops the previous one, so moving between
        // this app's screens keeps the count above zero.
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            wasInBackground = true;
            Log.e("appOpenAds", "🕳️ App moved to background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
