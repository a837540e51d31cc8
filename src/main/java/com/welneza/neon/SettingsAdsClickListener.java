/*
 * Handles taps on the settings ads entry. It logs a promo click, then opens the app_ads_url string
 * in a view intent, or shows a toast when the string is not an http or https URL.
 */
package com.welneza.neon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class SettingsAdsClickListener implements View.OnClickListener {

    public final ActivitySettings2 activity;

    public SettingsAdsClickListener(ActivitySettings2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        App.logPromoClick("settings ads click", "settings_ads");
        Context context = activity;
        String url = context.getString(R.string.app_ads_url);

        if (url.startsWith("https://") || url.startsWith("http://")) {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            // Stamping lastShowedTs restarts the 30-second interval that AppOpenAdManager checks
            // before showing an app-open ad on return.
            if (MainActivity.instance != null)
                MainActivity.instance.lastShowedTs = System.currentTimeMillis();
        } else
            Toast.makeText(context, "Invalid Url", Toast.LENGTH_SHORT).show();
    }
}
