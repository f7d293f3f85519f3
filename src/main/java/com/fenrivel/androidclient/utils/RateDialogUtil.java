/*
 * Asks the user to rate the app, preferring Google Play's in-app review flow and falling back to a
 * custom rating dialog. On Android 5.0 and later, show requests review info and launches the Play
 * flow. If that request fails, or on older versions, showRateDialog builds the custom dialog,
 * which appears only when the enabled flag read from resources is true. Choices in the dialog are
 * recorded as a rated flag in UserPreferences, and confirmed ratings are sent to Analytics.
 */
package com.fenrivel.androidclient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.analytics.Analytics;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class RateDialogUtil {

    private final String TAG = "RateDialogUtil";

    private Activity activity;
    private Context context;
    public Boolean enabled;

    public RateDialogUtil(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        // Checked only by showRateDialog, so the Play in-app review path runs regardless of this
        // flag.
        enabled = context.getResources().getBoolean(R.bool.rate_app_available);
    }

    public void show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(flowTask -> {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                    });
                } else {
                    // Fall back to the in-app rating dialog.
                    showRateDialog();
                }
            });
        } else {
            showRateDialog();
        }
    }

    public void showRateDialog() {

        if(enabled) {

            final Dialog dialog = new Dialog(context);

            // The window stays unfocusable while it is shown and receives the activity's system UI
            // visibility, so bars the activity hid are not brought back. Clearing the flag
            // afterwards lets the dialog take input.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.setContentView(R.layout.rateme_layout);
            dialog.setCancelable(true);
            // Back dismisses the dialog, but a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);

            Button btn_later = dialog.findViewById(R.id.btn_dialog_later);
            Button btn_ok = dialog.findViewById(R.id.btn_dialog_confirm);
            RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);

            btn_later.setOnClickListener(v -> {
                // Choosing later records the app as not rated.
                UserPreferences.setBoolean(activity.getResources().getString(R.string.preferences_app_rated), false);
                dialog.dismiss();
            });

            ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {

                // Any rating change enables the confirm button and makes it fully opaque.
                btn_ok.setEnabled(true);
                btn_ok.setAlpha(1.0f);

            });

            btn_ok.setOnClickListener(v -> {

                try {

                    Bundle params = new Bundle();
                    params.putFloat("Rating",ratingBar.getRating());
                    Analytics.trackFirebaseEvent(activity.getResources().getString(R.string.analytics_playstore_rating), params);

                    // Ratings of 4 or more send the user to the store listing; for example, 4.5
                    // opens it while 3.5 only shows a thank-you toast.
                    if(ratingBar.getRating() >= 4) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.games.briscola." + "offline")));
                    } else {
                        Toast.makeText(context, "Thanks for your rating!", Toast.LENGTH_LONG).show();
                    }

                    // The app is marked as rated for any confirmed score, not only for high ones.
                    UserPreferences.setBoolean(activity.getResources().getString(R.string.preferences_app_rated), true);
                    dialog.dismiss();

                } catch (Exception e) {
                    Log.d(TAG, "Exception " + e.getLocalizedMessage());

                    // If tracking or the market link throws, for instance when no app handles the
                    // market scheme, the store page is opened over https instead. In that case the
                    // rated flag is not saved and the dialog stays open.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.games.briscola." + "offline")));

                }

            });
        }
    }
}
