package com.welneza.neon;

/** Told when an interstitial step is over (shown and closed, or skipped), so the caller's flow goes on. */
public interface AdCompletionListener {
    void onComplete(Object result);
}
