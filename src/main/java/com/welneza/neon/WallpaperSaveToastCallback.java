/*
 * On a successful save, shows the saved toast in the context of the ResultHost that owns the
 * request. If the request asks for a rating, it also opens the main activity's rate dialog. A
 * failure does nothing.
 */
package com.welneza.neon;

import android.widget.Toast;

import callback.ResultCallback;

import core.ResultHost;

import request.SaveRequest;

public final class WallpaperSaveToastCallback implements ResultCallback {
    public final SaveRequest request;

    public WallpaperSaveToastCallback(SaveRequest request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(Object value) {
        // The request's owner must be a ResultHost; any other type throws ClassCastException here.
        ResultHost result = (ResultHost) this.request.owner;
        Toast.makeText(result.context, result.context.getString(R.string.msg_wallpaper_saved), Toast.LENGTH_SHORT).show();
        if (request.askForRating)
            MainActivity.instance.showRateDialog(result.context, false);
    }

    @Override
    public final void onFailure(int code) {
    }
}
