package com.fenrivel.androidclient.ads;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenrivel.App;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.snackbar.Snackbar;

import io.github.tonnyl.light.Light;

import java.util.Date;

/**
 * Loads app-open ads and shows them when the process returns to the foreground. Activity callbacks
 * track currentActivity, and the process lifecycle drives onStart.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String TAG = "AppOpenManager";

    private AppOpenAd appOpenAd = null;

    private Activity currentActivity;

    private CountDownTimer timer;

    private static boolean isShowingAd = false;
    /**
     * Set on any activity pause and cleared on resume. The countdown checks it before showing.
     */
    private static boolean isOnBackground = false;

    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    private long loadTime = 0;

    private final App myApplication;

    /**
     * Constructor
     */
    public AppOpenManager(App myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // Reads the unit id through currentActivity, so an activity must have started. A freshly
        // loaded ad goes straight to showAd, which applies the launch rules again.
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication,
                currentActivity.getResources().getString(R.string.admob_app_open_id),
                request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        showAd();
                    }
                });
    }

    private int getCurrentOrientation() {
        return currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }
                    };

            Snackbar snackbar =Light.info(currentActivity.findViewById(android.R.id.content), " ", 3000);
            snackbar.show();
            // Cancels a pending countdown so that a repeated call within 3 seconds leaves only one
            // scheduled show.
            if (timer != null) {
                timer.cancel();
            }
            timer =new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 2990 ms reads as 2 seconds.
                    snackbar.setText("Ad will be shown in "+millisUntilFinished/1000+" seconds");

                }

                public void onFinish() {
                    // The show is skipped if an activity paused during the countdown, and the ad
                    // stays loaded. isShowingAd turns true only once the ad is shown, so a call
                    // during the countdown restarts it.
                    if (!isOnBackground) {
                        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                        appOpenAd.show(currentActivity);
                    }
                }
            };
            timer.start();

        } else {
            Log.d(TAG, "Can not show ad.");
            fetchAd();
        }
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // loadTime stays 0 until the first load. With numHours 4, the limit is 4 × 3,600,000 =
        // 14,400,000 ms.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private void showAd() {
        int appLaunch = UserPreferences.getInteger(myApplication.getResources()
                .getString(R.string.preferences_app_launch_count),0);
        int crossPromoCount = UserPreferences.getInteger(myApplication.getResources()
                        .getString(R.string.firebase_crosspromo_count),
                myApplication.getResources().getInteger(R.integer.default_crosspromo_count_launch));
        boolean showAds = UserPreferences.getBoolean(myApplication.getResources().getString(R.string.firebase_admob_interstitial_enabled),myApplication.getResources().getBoolean(R.bool.admob_interstitial_enabled));

        // Skip the first launch and launches reserved for cross promotion
        if (appLaunch != 1 && appLaunch%crossPromoCount!=0 && showAds) {
            showAdIfAvailable();
        }
    }

    /**
     * Called through the lifecycle adapter on the process-wide ON_START, not per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAd();
        Log.d(TAG, "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        isOnBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isOnBackground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only for the tracked activity, so destroying an older one keeps the newer
        // reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
