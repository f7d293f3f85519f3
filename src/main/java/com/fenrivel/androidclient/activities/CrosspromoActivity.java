/*
 * Shows a full-screen cross-promotion image and closes itself when the user taps either the image
 * or the close button. The image address and the link target come from UserPreferences, filled by
 * the remote config copy at startup, with string-resource defaults. Tapping the image opens the
 * link with ACTION_VIEW, then finishes.
 */
package com.fenrivel.androidclient.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.managers.ScreenManagement;
import com.fenrivel.androidclient.utils.UserPreferences;

public class CrosspromoActivity extends AppCompatActivity {

    ScreenManagement screenManagement;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crosspromo);

        final ImageView ivClose = findViewById(R.id.ivClose);
        ImageView ivFeatureImg = findViewById(R.id.ivSplash);
        screenManagement = new ScreenManagement(this);
        screenManagement.fullScreen();


        ivClose.setOnClickListener(view -> closeActivity());
        // The default resource applies until a remote config activation has stored an image
        // address.
        String splashUrl = UserPreferences.getString(getResources().getString(R.string.firebase_crosspromo_image),
                getResources().getString(R.string.default_crosspromo_image));
        // DiskCacheStrategy.ALL caches both the downloaded and the resized image. If loading
        // fails, the bundled drawable is shown instead.
        Glide.with(ivFeatureImg).load(splashUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.crosspromo_vipgames).into(ivFeatureImg);
        ivFeatureImg.setOnClickListener(view -> redirect());
    }


    public void redirect() {
        // If parsing fails or no activity can handle the view intent, the catch opens a fixed
        // store listing instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UserPreferences.getString(getResources().getString(R.string.firebase_crosspromo_url),
                            getResources().getString(R.string.default_crosspromo_url)))));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.zariba.vipklaverjas")));
        }

        // Runs after either branch, so the promo screen is removed whether or not a link opened.
        finish();
    }

    public void closeActivity() {

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
