package com.fenrivel.androidclient.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.ads.AdMob;
import com.fenrivel.androidclient.ads.AdMobBanner;
import com.fenrivel.androidclient.ads.IAdMobBanner;
import com.fenrivel.androidclient.analytics.Analytics;
import com.fenrivel.androidclient.managers.ScreenManagement;
import com.fenrivel.androidclient.social.PlayServices;
import com.fenrivel.androidclient.utils.RateDialogUtil;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.fenrivel.androidclient.webview.Webview;
import com.google.android.material.snackbar.Snackbar;

import io.github.tonnyl.light.Light;

public class MainActivity extends AppCompatActivity {

    private final String TAG = "MainActivity";
    /**
     * Guards against overlapping banner requests. It is cleared when a load starts and set again
     * on success or failure. Until then, onResume and configuration changes skip loading.
     */
    private boolean admobBannerCanLoad = true;


    /**
     * Used to coordinate Play services
     */
    PlayServices playServices;
    /**
     * Screen management object, used to manage the screen.
     */
    ScreenManagement screenManager;
    /**
     * Object that holds the logic for the game webview.
     */
    Webview webview;
    /**
     * Floating menu button used to open the menu.
     */
    ImageView menuIcon;
    /**
     * The admob banner ad object.
     */
    AdMobBanner adMobBanner;
    /**
     * The admob interstitial ad.
     */
    AdMob adMob;
    /**
     * The rating object
     */
    RateDialogUtil rateDialogUtil;

    /**
     * Create, setup and configure the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Connect to play services
        if (getResources().getBoolean(R.bool.play_services_available)) {
            playServices = new PlayServices(this);
            playServices.setup();
            playServices.connect();
        }
        // Setup managers
        screenManager = new ScreenManagement(this);

        menuIcon = findViewById(R.id.menu);
        menuIcon.setOnClickListener(view -> startActivity(new Intent(this, MenuActivity.class)));
        // Hide menu icon if the menu is not available
        if (!getResources().getBoolean(R.bool.menu_available)) {
            menuIcon.setVisibility(View.GONE);
        }
        scaleButton();

        screenManager.stayAwake();

        // Initialize objects
        Analytics.init(this);
        rateDialogUtil = new RateDialogUtil(this, this);
        webview = new Webview(this);
        webview.load(this);
        // Init AdMob
        adMob = new AdMob(this);
        adMobBanner = new AdMobBanner(this, this, new IAdMobBanner() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                //Log the error code
                Log.d(TAG, "Banner failed to load. Error code: " + errorCode);
                admobBannerCanLoad = true;
            }

            @Override
            public void onAdLoaded() {
                admobBannerCanLoad = true;
            }
        });
        // Both showAd and showOnboarding may start activities during the same onCreate. On a first
        // launch, the onboarding screen and a cross-promo or rate prompt can stack.
        showAd();
        showOnboarding();
        // Log the analytics event
        Analytics.trackFirebaseEvent(getResources().getString(R.string.analytics_webview_loaded), null);
    }

    /**
     * Called when the activity is starting
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Called when the activity resumes
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, not only once in onCreate.
        screenManager.fullScreen();
        loadBanner();
        webview.onResume();
    }

    /**
     * Called when the activity resumes and is posted
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Called when the activity is paused
     */
    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    /**
     * Called when the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.onDestroy();
        // Uses the same resource flag as onCreate, so playServices is non-null exactly when this
        // branch runs.
        if (getResources().getBoolean(R.bool.play_services_available)) {
            // Disconnect from play services
            playServices.disconnect();
        }
    }

    /**
     * Listen activity configuration changes.
     *
     * @param newConfig the new configuration of the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadBanner();
        scaleButton();
    }

    /**
     * Show the cross-promo screen or the rate us dialog based on the app launch count
     */
    private void showAd() {
        int launchCount = UserPreferences.getInteger(getString(R.string.preferences_app_launch_count), 0);
        boolean appRated = UserPreferences.getBoolean(getString(R.string.preferences_app_rated), false);
        boolean isCrossPromoEnabled = UserPreferences.getBoolean(getString(R.string.firebase_crosspromo_enabled),
                getResources().getBoolean(R.bool.default_crosspromo_enabled));
        int crossPromoShowCount = UserPreferences.getInteger(getString(R.string.firebase_crosspromo_count),
                getResources().getInteger(R.integer.default_crosspromo_count_launch));
        boolean isRateAppAvailable = getResources().getBoolean(R.bool.rate_app_available);

        // Shown when the launch count is a multiple of the configured count. With a count of 3, it
        // appears on launches 3, 6, 9. The count must be non-zero, since it is used as a divisor.
        if ((launchCount % crossPromoShowCount) == 0 && isCrossPromoEnabled) {
            // The blank text is a placeholder that the countdown overwrites on each tick.
            Snackbar snackbar = Light.info(findViewById(android.R.id.content), " ", 3000);
            snackbar.show();
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 2999 ms remaining reads as 2.
                    snackbar.setText("Ad will be shown in " + (millisUntilFinished / 1000)+ " seconds");

                }

                @Override
                public void onFinish() {
                    startActivity(new Intent(MainActivity.this, CrosspromoActivity.class));

                }
            }.start();

        }

        // Same modulo rule with the rate count, which must also be non-zero. This can fire on the
        // same launch as the cross-promo. It is skipped once the app is marked rated.
        if ((launchCount % UserPreferences.getInteger(getString(R.string.firebase_rate_pop_count),
                getResources().getInteger(R.integer.default_rate_us_onapp_launch))) == 0 && isRateAppAvailable
                && !appRated) {
            new Handler().postDelayed(() -> rateDialogUtil.show(), getResources().getInteger(R.integer.splash_screen_delay));
        }

    }

    /**
     * Show the onboarding screen
     */
    private void showOnboarding() {
        // The flag defaults to true and is cleared before the screen starts, so onboarding is
        // shown at most once per install.
        if (UserPreferences.getBoolean(getString(R.string.preferences_onboarding), true)) {
            UserPreferences.setBoolean(getString(R.string.preferences_onboarding), false);
            startActivity(new Intent(this, OnboardingActivity.class));
        }
    }

    /**
     * Load AdMob banner
     */
    private void loadBanner() {
        if (admobBannerCanLoad) {
            admobBannerCanLoad = false;
            adMobBanner.load();
        }
    }

    /**
     * Scale menu button on create and on configuration change
     */
    public void scaleButton() {
        // Posted so it runs after the pending layout pass, when the view and the new orientation
        // are in place.
        menuIcon.post(() -> {
            // The cast requires menuIcon's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuIcon.getLayoutParams();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int heightProportion = getResources().getInteger(R.integer.menu_height_proportion);
            int widthProportion = getResources().getInteger(R.integer.menu_width_proportion);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // Width and height are swapped in landscape so the button keeps the same pixel size in
            // both orientations. For example, take proportions of 10 and 12. Portrait 1080x1920
            // gives 192 high and 90 wide. Landscape 1920x1080 also gives 192 and 90.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = (height / heightProportion);
                layoutParams.width = (width / widthProportion);
            } else {
                layoutParams.height = (width / heightProportion);
                layoutParams.width = (height / widthProportion);
            }

            menuIcon.setLayoutParams(layoutParams);
        });
    }

    /**
     * super is not called, so the back press is ignored.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the main screen
    }
}
