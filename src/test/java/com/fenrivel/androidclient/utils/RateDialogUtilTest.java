package com.fenrivel.androidclient.utils;

import static com.fenrivel.AppRunner.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.RatingBar;

import com.fenrivel.AppRunner;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppRunner.class)
public class RateDialogUtilTest {

    private Application app;

    @Before
    public void launched() {
        app = RuntimeEnvironment.getApplication();
        // Runs tasks queued on the main looper so far, before the preferences below are set.
        shadowOf(Looper.getMainLooper()).idle();
        UserPreferences.setBoolean(app.getString(R.string.preferences_onboarding), false);
    }

    @Test
    public void aHighRatingOpensTheStoreAndMarksTheAppRated() {
        // A launch count of 3 shows the dialog and a count of 4 does not.
        Dialog dialog = rateDialogOnLaunch(3);
        Button ok = dialog.findViewById(R.id.btn_dialog_confirm);
        // Confirm stays disabled until a rating is chosen.
        assertFalse(ok.isEnabled());

        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        assertTrue(ok.isEnabled());
        ok.performClick();
        // The analytics stub logs the event name and the Bundle, and the rating is a float, hence
        // 4.0.
        assertTrue(analyticsLogged("Event " + app.getString(R.string.analytics_playstore_rating) + " Bundle[{Rating=4.0}]"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
        assertTrue(UserPreferences.getBoolean(app.getString(R.string.preferences_app_rated), false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLowRatingThanksWithoutTheStore() {
        Dialog dialog = rateDialogOnLaunch(3);

        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(3);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("Thanks for your rating!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(UserPreferences.getBoolean(app.getString(R.string.preferences_app_rated), false));
    }

    @Test
    public void laterDismissesTheDialog() {
        Dialog dialog = rateDialogOnLaunch(3);

        dialog.findViewById(R.id.btn_dialog_later).performClick();
        assertFalse(dialog.isShowing());
        // With the default true, this passes only if false is stored under the key.
        assertFalse(UserPreferences.getBoolean(app.getString(R.string.preferences_app_rated), true));
    }

    @Test
    public void noRateDialogOnOtherLaunchesOrOnceRated() {
        assertNull(rateDialogOnLaunch(4));
        UserPreferences.setBoolean(app.getString(R.string.preferences_app_rated), true);
        assertNull(rateDialogOnLaunch(3));
    }

    private Dialog rateDialogOnLaunch(int launch) {
        UserPreferences.setInteger(app.getString(R.string.preferences_app_launch_count), launch);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the main looper by the splash delay, so anything posted to run within it runs
        // before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(app.getResources().getInteger(R.integer.splash_screen_delay)));
        // null when no dialog was shown.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean analyticsLogged(String message) {
        return logged("FirebaseAnalytics", message);
    }
}
