package com.fenrivel.androidclient.managers;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ScreenManagement {

    private Activity mActivity;

    public ScreenManagement(Activity activity) {
        mActivity = activity;
    }

    /**
     * Hide the system bars in immersive mode.
     */
    public void fullScreen() {
        mActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Keep the screen on while the activity is visible.
     */
    public void stayAwake() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
