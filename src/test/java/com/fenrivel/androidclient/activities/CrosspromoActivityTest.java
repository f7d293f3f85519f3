package com.fenrivel.androidclient.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivel.AppRunner;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(AppRunner.class)
public class CrosspromoActivityTest {

    private Application app;

    /**
     * No lazy loading here: the app is created and its posted work run before each test.
     */
    @Before
    public void launched() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps MainActivity from starting the onboarding, so the only started activity checked is
        // the cross promotion.
        UserPreferences.setBoolean(app.getString(R.string.preferences_onboarding), false);
    }

    @Test
    public void crossPromoLaunchCountsDownThenOpensTheCrossPromotion() {
        // Launch 5 is a cross-promotion launch; launch 4 is not.
        setLaunch(5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        // A countdown shows first; the promotion starts only once three seconds of looper time
        // have passed.
        assertTrue(snackbar.getText().toString().matches("Ad will be shown in \\d seconds"));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CrosspromoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noCrossPromotionOnOtherLaunchesOrWhenDisabled() {
        setLaunch(4);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Launch 10 is tried with the cross promotion turned off.
        UserPreferences.setBoolean(app.getString(R.string.firebase_crosspromo_enabled), false);
        setLaunch(10);
        Robolectric.buildActivity(MainActivity.class).setup();

        // One idle covers the countdowns of both activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void showsTheStoredImageAndItsTapOpensThePromotion() throws Exception {
        // A real PNG file, so the image is decoded from the stored path.
        File image = File.createTempFile("promo", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserPreferences.setString(app.getString(R.string.firebase_crosspromo_image), image.getPath());
        UserPreferences.setString(app.getString(R.string.firebase_crosspromo_url), "https://example.com/promo");
        CrosspromoActivity promo = Robolectric.buildActivity(CrosspromoActivity.class).setup().get();

        ImageView picture = promo.findViewById(R.id.ivSplash);
        // A bitmap from a file has no resource id, so anything but the fallback drawable means the
        // file was used.
        assertNotEquals(R.drawable.crosspromo_vipgames, loadedImage(picture));
        picture.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/promo", opened.getDataString());
        // Tapping the image opens the stored URL with ACTION_VIEW and closes the promotion.
        assertTrue(promo.isFinishing());
    }

    @Test
    public void anImageThatCannotLoadShowsTheFallbackAndCloseCloses() throws Exception {
        // A path that does not exist makes the image load fail.
        UserPreferences.setString(app.getString(R.string.firebase_crosspromo_image), "/missing/promo.png");
        CrosspromoActivity promo = Robolectric.buildActivity(CrosspromoActivity.class).setup().get();

        assertEquals(R.drawable.crosspromo_vipgames, loadedImage(promo.findViewById(R.id.ivSplash)));
        promo.findViewById(R.id.ivClose).performClick();
        assertTrue(promo.isFinishing());
    }

    private void setLaunch(int launch) {
        UserPreferences.setInteger(app.getString(R.string.preferences_app_launch_count), launch);
    }

    /** Waits for Glide to set the image, and tells which resource it came from (0: none). */
    private static int loadedImage(ImageView view) throws InterruptedException {
        // Glide decodes off the main thread; this polls up to 100 times 50 ms, five seconds of
        // real time, idling the main looper so the result can be set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        // 0 when the drawable was not created from a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
