package com.fenrivel.androidclient.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrivel.AppRunner;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class SplashManagementTest {

    @Test
    public void orientateSplashPutsTheSplashLayoutOnTheActivity() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // The splash layout replaces the activity's content: the menu container is gone and a
        // single empty FrameLayout remains.
        new SplashManagement().orientateSplash(activity);
        assertNull(activity.findViewById(R.id.menu_container));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
