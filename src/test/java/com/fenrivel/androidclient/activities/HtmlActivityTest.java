package com.fenrivel.androidclient.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import com.fenrivel.AppRunner;
import com.fenrivel.androidclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class HtmlActivityTest {

    @Test
    public void showsTheRulesOrThePrivacyPageByItsExtraAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Throws if HtmlActivity is not declared in the manifest.
        app.getPackageManager().getActivityInfo(new ComponentName(app, HtmlActivity.class), 0);

        HtmlActivity rules = open(true);
        assertEquals(app.getString(R.string.game_rules_index), url(rules));
        rules.findViewById(R.id.close).performClick();
        assertTrue(rules.isFinishing());
        // The privacy page is a packaged asset, not a resource string.
        assertEquals("file:///android_asset/pages/privacy.html", url(open(false)));
    }

    private static HtmlActivity open(boolean isRules) {
        Application app = RuntimeEnvironment.getApplication();
        // The extra's key is a string resource: true shows the rules, false the privacy page.
        Intent intent = new Intent(app, HtmlActivity.class).putExtra(app.getString(R.string.preferences_is_rules), isRules);
        return Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
    }

    private static String url(HtmlActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.html_view)).getLastLoadedUrl();
    }
}
