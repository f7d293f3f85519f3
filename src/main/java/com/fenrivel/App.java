/*
 * Keeps app-wide startup state for the rest of the app. On each process start it counts the launch
 * in UserPreferences, starts the Mobile Ads SDK, and creates the remote config wrapper and the app
 * open ad manager. It then fetches Firebase Remote Config and copies the ad, force-update,
 * rate-prompt and cross-promo values into UserPreferences. Activities read those values under the
 * same string-resource keys. UserPreferences.init must run before any read or write, and the
 * wrapper must exist before the fetch starts.
 */
package com.fenrivel;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.ads.AppOpenManager;
import com.fenrivel.androidclient.remote.FirebaseRemoteConfiguration;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;

public class App
        extends MultiDexApplication {

    private static AppOpenManager appOpenManager;
    FirebaseRemoteConfiguration firebaseRemoteConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize user preferences
        UserPreferences.init(getApplicationContext());
        // The count reads 0 when nothing is stored yet. The pre-increment writes the new value, so
        // the first launch stores 1, and later readers see the count including the current launch.
        int appLaunchCount = UserPreferences.getInteger(getString(R.string.preferences_app_launch_count), 0);
        
        /** COUNT APP LAUNCH */
        UserPreferences.setInteger(getString(R.string.preferences_app_launch_count), ++appLaunchCount);
        Log.d("AppLaunch: ", String.valueOf(appLaunchCount));
        // Initialization runs asynchronously and its status is ignored, so onCreate does not wait
        // for it.
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Built before fetchFirebaseRemoteConfiguration runs, because that method reads
        // mFirebaseRemoteConfig from this object.
        firebaseRemoteConfiguration = new FirebaseRemoteConfiguration(this);
        appOpenManager = new AppOpenManager(this);

        /* Firebase Remote Config Get Data */
        fetchFirebaseRemoteConfiguration();
    }

    private void fetchFirebaseRemoteConfiguration() {
        // A minimum fetch interval of 0 asks for fresh values on every launch instead of reusing
        // cached ones.
        Task<Void> fetchTask = firebaseRemoteConfiguration.mFirebaseRemoteConfig.fetch(0);
        // On failure only a log line is written; UserPreferences keeps values from an earlier
        // successful run, or readers fall back to their resource defaults.
        fetchTask.addOnFailureListener(e -> {
            Log.d("FirebaseRemoteKey", "failna kato kuche shotot " + e.getMessage());
        });
        // Fetched values are readable through getBoolean/getString only after activate()
        // completes, hence the chained listener.
        fetchTask
                .addOnSuccessListener(unused ->
                        firebaseRemoteConfiguration.mFirebaseRemoteConfig.activate()
                                .addOnCompleteListener(task -> {
                                    Log.d("FirebaseRemoteKey", "great success : " + task.isSuccessful());
                                    // Values are copied only when activation succeeds. Each key
                                    // string is used both to read the remote parameter and to
                                    // store the preference.
                                    if (task.isSuccessful()) {
                                        UserPreferences.setBoolean(getString(R.string.firebase_force_update_enabled),
                                                firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_force_update_enabled)));
                                        UserPreferences.setBoolean(getString(R.string.firebase_admob_enabled),
                                                firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_admob_enabled)));
                                        UserPreferences.setBoolean(getString(R.string.firebase_admob_banner_enabled),
                                                firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_admob_banner_enabled)));
                                        UserPreferences.setBoolean(getString(R.string.firebase_admob_interstitial_enabled),
                                                firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_admob_interstitial_enabled)));
                                        UserPreferences.setBoolean(getString(R.string.firebase_crosspromo_enabled),
                                                firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_crosspromo_enabled)));
                                        // The counts are read as strings and parsed. A non-numeric
                                        // value makes parseInt throw NumberFormatException, and
                                        // the keys after it are then not copied.
                                        UserPreferences.setInteger(getString(R.string.firebase_rate_pop_count),
                                                Integer.parseInt(firebaseRemoteConfiguration.mFirebaseRemoteConfig.getString(getString(R.string.firebase_rate_pop_count))));
                                        UserPreferences.setInteger(getString(R.string.firebase_crosspromo_count),
                                                Integer.parseInt(firebaseRemoteConfiguration.mFirebaseRemoteConfig.getString(getString(R.string.firebase_crosspromo_count))));
                                        UserPreferences.setString(getString(R.string.firebase_crosspromo_url),
                                                firebaseRemoteConfiguration.mFirebaseRemoteConfig.getString(getString(R.string.firebase_crosspromo_url)));
                                        UserPreferences.setString(getString(R.string.firebase_crosspromo_image),
                                                firebaseRemoteConfiguration.mFirebaseRemoteConfig.getString(getString(R.string.firebase_crosspromo_image)));

                                    }
                                })

                );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files while the base context is attached, before onCreate
        // runs any code that may need them.
        MultiDex.install(this);
    }
}
