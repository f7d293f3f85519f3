package com.fenrivel.androidclient.activities;

import static com.fenrivel.AppRunner.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;

import com.fenrivel.AppRunner;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.social.PlayServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(AppRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void launched() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameScreenLoadsTheGameAndItsMenuButtonOpensTheMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Runs what setup posted before the loaded page and the log are checked.
        shadowOf(Looper.getMainLooper()).idle();

        WebView game = main.findViewById(R.id.webview);
        assertEquals(main.getString(R.string.game_index), shadowOf(game).getLastLoadedUrl());
        assertTrue(game.getSettings().getJavaScriptEnabled());
        assertTrue(logged("Firebase", "Logged event: " + main.getString(R.string.analytics_webview_loaded)));
        // The Play Services client is connected while the screen is up and disconnected once it is
        // destroyed.
        assertTrue(PlayServices.mGoogleApiClient.isConnected());

        View menu = main.findViewById(R.id.menu);
        DisplayMetrics display = new DisplayMetrics();
        main.getWindowManager().getDefaultDisplay().getMetrics(display);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Each side is the screen side divided by an integer proportion, rounded down: 1920 pixels
        // with a proportion of 10 gives 192.
        assertEquals(display.heightPixels / main.getResources().getInteger(R.integer.menu_height_proportion),
                menu.getLayoutParams().height);
        assertEquals(display.widthPixels / main.getResources().getInteger(R.integer.menu_width_proportion),
                menu.getLayoutParams().width);
        // Drops activities started earlier, such as the onboarding on a first launch, so the next
        // one is the menu's.
        shadowOf(app).clearNextStartedActivities();
        menu.performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back does not close the game screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(PlayServices.mGoogleApiClient.isConnected());
    }

    @Test
    public void onboardingOpensOnTheFirstLaunchOnly() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The second launch starts nothing: the onboarding opens on the first launch only.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noMenuButtonWhenTheMenuIsNotAvailable() throws Exception {
        // Built without setup, so the resources can be swapped before onCreate reads them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Resources resources = controller.get().getResources();
        // getResources returns this field once it is set, so the activity sees the replacement.
        Field activityResources = ContextThemeWrapper.class.getDeclaredField("mResources");
        activityResources.setAccessible(true);
        activityResources.set(controller.get(), new Resources(resources.getAssets(),
                resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                // Only menu_available reads false; every other boolean passes through.
                return id != R.bool.menu_available && super.getBoolean(id);
            }
        });

        controller.setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.menu).getVisibility());
    }
}
