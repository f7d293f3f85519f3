package com.fenrivel.androidclient.ads;

import static com.fenrivel.AppRunner.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrivel.AppRunner;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.activities.MainActivity;
import com.fenrivel.androidclient.activities.SplashActivity;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(AppRunner.class)
public class AdsTest {

    private Application app;

    @Before
    public void launched() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerReplacesTheLayoutsAdViewAndTakesItsHeightOnLoad() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AdView adView = main.findViewById(R.id.adView);
        assertTrue(adView.getParent() instanceof RelativeLayout);
        // The banner is a SMART_BANNER AdView whose height is set to that size's height once the
        // ad loads.
        assertSame(AdSize.SMART_BANNER, adView.getAdSize());
        assertEquals(AdSize.SMART_BANNER.getHeight(), adView.getLayoutParams().height);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void bannerThatFailsTakesNoRoomAndLoadsAgainOnResume() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AdView adView = main.get().findViewById(R.id.adView);

        // An empty ad unit id makes this load fail.
        adView.setAdUnitId("");
        adView.loadAd(new AdRequest.Builder().build());
        assertEquals(0, adView.getLayoutParams().height);
        assertEquals(View.GONE, adView.getVisibility());

        main.pause().resume();
        // Resuming builds a new AdView in place of the failed one.
        assertNotSame(adView, main.get().findViewById(R.id.adView));
    }

    @Test
    public void noBannerWhenAdMobIsDisabled() {
        // With AdMob off the banner view is not in the layout at all.
        UserPreferences.setBoolean(app.getString(R.string.firebase_admob_enabled), false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(main.findViewById(R.id.adView));
    }

    @Test
    public void appOpenAdCountsDownThenShows() {
        // Launch 2 is one on which the app-open ad is due.
        SplashActivity splash = startOnLaunch(2).get();

        assertTrue(logged("AppOpenManager", "Will show ad."));
        TextView snackbar = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        // A three-second countdown shows before the ad.
        assertTrue(snackbar.getText().toString().matches("Ad will be shown in \\d seconds"));
        assertFalse(shown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown());
    }

    @Test
    public void appOpenAdIsNotShownOnceTheAppWentToTheBackground() {
        // Pausing during the countdown stops the ad, though "Will show ad." was already logged.
        startOnLaunch(2).pause();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logged("AppOpenManager", "Will show ad."));
        assertFalse(shown());
    }

    @Test
    public void appOpenAdIsShownOnceOnTheScreenInFrontAfterLeavingAndReturningDuringTheCountdown() {
        // Leaving and coming back within the countdown, then MainActivity coming to the front,
        // still shows the ad once, on the activity in front.
        ActivityController<SplashActivity> splash = startOnLaunch(2).pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.start().resume().pause();
        Robolectric.buildActivity(MainActivity.class).setup();
        splash.stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Each show logs under AppOpenAd, so one entry means one show.
        assertEquals(1, ShadowLog.getLogsForTag("AppOpenAd").size());
        assertTrue(logged("AppOpenAd", "Showing ad " + app.getString(R.string.admob_app_open_id) + " on MainActivity"));
    }

    @Test
    public void appOpenAdSkipsTheFirstLaunchCrossPromoLaunchesAndWhenDisabled() {
        // Launch 1 is the first, launch 5 a cross-promotion launch; neither shows the ad.
        startOnLaunch(1).pause().stop();
        startOnLaunch(5).pause().stop();
        // The app-open ad follows the interstitial flag.
        UserPreferences.setBoolean(app.getString(R.string.firebase_admob_interstitial_enabled), false);
        startOnLaunch(2);

        // All three starts run onStart, and none of them decides to show the ad.
        assertEquals(3, logCount("onStart"));
        assertEquals(0, logCount("Will show ad."));
    }

    private ActivityController<SplashActivity> startOnLaunch(int launch) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count is set before setup, so the splash reads this launch number.
        UserPreferences.setInteger(app.getString(R.string.preferences_app_launch_count), launch);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static boolean shown() {
        // Any log under AppOpenAd means an ad was shown.
        return ShadowLog.getLogsForTag("AppOpenAd").size() > 0;
    }

    private static long logCount(String message) {
        return ShadowLog.getLogsForTag("AppOpenManager").stream()
                .filter(log -> log.msg.equals(message)).count();
    }
}
