/*
 * Inflates the settings layout and wires its two rows: the promo row to SettingsAdsClickListener,
 * and the share row to the main screen's share action.
 */
package com.welneza.neon;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Settings screen (toolbar menu): the promo link and sharing the app. */
public class ActivitySettings2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.settings_ads).setOnClickListener(new SettingsAdsClickListener(this));
        findViewById(R.id.settings_share).setOnClickListener(v -> {
            // The share action goes through the main screen's static instance; when that is null,
            // the tap does nothing.
            if (MainActivity.instance != null)
                MainActivity.instance.shareApp();
        });
    }
}
