package com.fenrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * With lazy loading the application is only created by getApplication, so files written before
 * start() are what the launch reads.
 */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppTest {

    @Test
    public void launchCountsOneMoreAndStoresTheRemoteDefaults() throws Exception {
        // Robolectric's data directory for the package; a file here is read by the app as its
        // default shared preferences.
        Path prefs = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("com.fenrivel.androidclient-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        // A stored count of 4 means this launch is counted as the fifth.
        Files.writeString(prefs.resolve("com.fenrivel.androidclient_preferences.xml"),
                "<map><int name=\"app_launch_count\" value=\"4\" /></map>");

        Application app = start();
        assertEquals(5, UserPreferences.getInteger(app.getString(R.string.preferences_app_launch_count), 0));
        // With no remote file, each remote key holds its default: promo count 5, rate pop count 3,
        // banner on, force update off.
        assertEquals(5, UserPreferences.getInteger(app.getString(R.string.firebase_crosspromo_count), 0));
        assertEquals(3, UserPreferences.getInteger(app.getString(R.string.firebase_rate_pop_count), 0));
        assertTrue(UserPreferences.getBoolean(app.getString(R.string.firebase_admob_banner_enabled), false));
        assertFalse(UserPreferences.getBoolean(app.getString(R.string.firebase_force_update_enabled), true));
        assertEquals(app.getString(R.string.default_crosspromo_url),
                UserPreferences.getString(app.getString(R.string.firebase_crosspromo_url), null));
    }

    @Test
    public void launchStoresTheValuesThatTheRemoteServerHolds() throws Exception {
        File server = File.createTempFile("remote", ".properties");
        Files.writeString(server.toPath(), "crosspromo_count=2\nadmob_banner_enabled=false\n"
                + "crosspromo_image=https://example.com/promo.png\n");
        // The app reads remote values from the file this property names; keys are written without
        // any prefix.
        System.setProperty("remote.config", server.getPath());
        try {
            Application app = start();
            assertEquals(2, UserPreferences.getInteger(app.getString(R.string.firebase_crosspromo_count), 0));
            assertFalse(UserPreferences.getBoolean(app.getString(R.string.firebase_admob_banner_enabled), true));
            assertEquals("https://example.com/promo.png",
                    UserPreferences.getString(app.getString(R.string.firebase_crosspromo_image), null));
            // A key the file leaves out keeps its default of 3.
            assertEquals(3, UserPreferences.getInteger(app.getString(R.string.firebase_rate_pop_count), 0));
        } finally {
            // Cleared so later tests in the same JVM get the defaults again.
            System.clearProperty("remote.config");
        }
    }

    /**
     * Creates the app and runs what its onCreate posted to the main looper, so stored values are
     * in place before they are checked.
     */
    private static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }
}
