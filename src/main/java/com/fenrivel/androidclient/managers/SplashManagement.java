/*
 * Replaces the given activity's content with the splash layout and ignores a null context;
 * splashIsVisible is a shared static flag.
 */
package com.fenrivel.androidclient.managers;

import android.app.Activity;
import android.content.Context;

import com.fenrivel.androidclient.R;

public class SplashManagement {

    public static Boolean splashIsVisible = false;

    public SplashManagement() {
    }

    public void orientateSplash(Context context) {
        if (context != null) {
            ((Activity) context).setContentView(R.layout.activity_splashscreen);
        }
    }
}
