/* Replacement for Light (io.github.tonnyl.light, not served): the one call this app makes, handed
 * on to Material's Snackbar. */
package io.github.tonnyl.light;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class Light {

    /**
     * A snackbar for information.
     */
    public static Snackbar info(View view, CharSequence text, int duration) {
        // Plain Snackbar, without Light's info styling.
        return Snackbar.make(view, text, duration);
    }
}
