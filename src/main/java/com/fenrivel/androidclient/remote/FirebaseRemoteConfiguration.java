/*
 * Prepares the shared Firebase Remote Config instance for the app. The constructor takes the
 * singleton, turns developer mode off and then registers in-app defaults read from Android
 * resources. The key of each default is itself a string resource, so the remote parameter names
 * live in resources rather than in code. The values cover ad switches, a rate-prompt count and
 * cross-promotion settings. Callers read parameters through the public field.
 */
package com.fenrivel.androidclient.remote;

import android.content.Context;

import com.fenrivel.androidclient.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class FirebaseRemoteConfiguration {

    /**
     * Must be assigned before setDefaults runs, since every key and value is resolved through it.
     */
    private Context mContext;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    public FirebaseRemoteConfiguration(Context context) {
        mContext = context;

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Runs last so the defaults are registered on the already configured instance.
        setDefaults();
    }

    private void setDefaults() {
        HashMap<String, Object> config = new HashMap<>();
        config.put(mContext.getResources().getString(R.string.firebase_admob_enabled), mContext.getResources().getBoolean(R.bool.admob_enabled));
        config.put(mContext.getResources().getString(R.string.firebase_admob_interstitial_enabled), mContext.getResources().getBoolean(R.bool.admob_interstitial_enabled));
        config.put(mContext.getResources().getString(R.string.firebase_admob_banner_enabled), mContext.getResources().getBoolean(R.bool.admob_banner_enabled));
        config.put(mContext.getResources().getString(R.string.firebase_rate_pop_count),  mContext.getResources().getInteger(R.integer.default_rate_us_onapp_launch));
        config.put(mContext.getResources().getString(R.string.firebase_crosspromo_enabled),  mContext.getResources().getBoolean(R.bool.default_crosspromo_enabled));
        config.put(mContext.getResources().getString(R.string.firebase_crosspromo_count),  mContext.getResources().getInteger(R.integer.default_crosspromo_count_launch));
        config.put(mContext.getResources().getString(R.string.firebase_crosspromo_url),  mContext.getResources().getString(R.string.default_crosspromo_url));
        config.put(mContext.getResources().getString(R.string.firebase_crosspromo_image),  mContext.getResources().getString(R.string.default_crosspromo_image));
        // The returned task is not awaited; until fetched values are activated, reads of these
        // keys fall back to these defaults.
        mFirebaseRemoteConfig.setDefaultsAsync(config);
    }
}
