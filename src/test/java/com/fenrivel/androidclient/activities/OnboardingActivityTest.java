package com.fenrivel.androidclient.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrivel.AppRunner;
import com.fenrivel.androidclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class OnboardingActivityTest {

    @Test
    public void nextPagesOnWithItsIndicatorAndTheLastNextCloses() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = onboarding.findViewById(R.id.container);
        Button next = onboarding.findViewById(R.id.intro_btn_next);
        Button skip = onboarding.findViewById(R.id.intro_btn_skip);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager's first child is the first page once setup has laid it out.
        assertEquals("Welcome to Briscola", ((TextView) pager.getChildAt(0).findViewById(R.id.onboard_screen_title)).getText().toString());
        // Only the current page's indicator uses the selected drawable.
        assertEquals(R.drawable.indicator_selected, indicator(onboarding, 0));

        click(next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.indicator_unselected, indicator(onboarding, 0));
        assertEquals(R.drawable.indicator_selected, indicator(onboarding, 1));
        assertEquals(View.VISIBLE, skip.getVisibility());
        click(next);
        // On the last page, index 2, skip is hidden and next reads "Skip".
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals("Skip", next.getText().toString());
        // Next on the last page finishes with RESULT_OK, as skip does.
        click(next);
        assertTrue(onboarding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
    }

    @Test
    public void skipCloses() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();

        click(onboarding.findViewById(R.id.intro_btn_skip));
        assertTrue(onboarding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
    }

    private static int indicator(Activity activity, int page) {
        LinearLayout indicators = activity.findViewById(R.id.intro_indicator_container);
        // The resource the drawable was created from tells selected from unselected.
        return shadowOf(((ImageView) indicators.getChildAt(page)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Idles so the page change and its callbacks run before checks.
     */
    private static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
