package com.fenrivel.androidclient.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenrivel.AppRunner;
import com.fenrivel.androidclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class MenuActivityTest {

    @Test
    public void menuShowsTheRulesThePrivacyPageAndTheTutorialThenLeadsBack() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // Each menu item shows its own WebView inside the same activity.
        click(menu, R.id.menu_rules);
        assertEquals(menu.getString(R.string.game_rules_index),
                shadowOf((WebView) menu.findViewById(R.id.rules_webview)).getLastLoadedUrl());
        click(menu, R.id.menu_privacy);
        assertEquals("file:///android_asset/pages/privacy.html",
                shadowOf((WebView) menu.findViewById(R.id.privacy_webview)).getLastLoadedUrl());
        click(menu, R.id.menu_tutorial);
        // The tutorial has three pages and three indicators, with Next on its first page.
        assertEquals(3, ((ViewPager) menu.findViewById(R.id.container2)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) menu.findViewById(R.id.intro_indicator_container2)).getChildCount());
        assertEquals("Next", ((Button) menu.findViewById(R.id.intro_btn_next2)).getText().toString());

        click(menu, R.id.menu_back);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void tutorialSkipClosesTheMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, R.id.menu_tutorial);

        // Skip in the tutorial closes the menu itself, with RESULT_OK.
        click(menu, R.id.intro_btn_skip2);
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
    }

    /**
     * Idles after the click so work that the click posted runs before anything is checked.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
