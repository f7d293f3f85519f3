package com.fenrivel.androidclient.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.managers.ScreenManagement;

/**
 * Keeps the screen awake and opens MainActivity after splash_screen_delay milliseconds. Back is
 * ignored during the wait.
 */
public class SplashActivity extends AppCompatActivity {

    private ScreenManagement screenManagement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        screenManagement = new ScreenManagement(SplashActivity.this);
        screenManagement.stayAwake();

        // The splash does not finish itself here; only MainActivity is started.
        new Handler().postDelayed(()-> startActivity(new Intent(SplashActivity.this, MainActivity.class)), getResources().getInteger(R.integer.splash_screen_delay));
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenManagement.fullScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // We can't exit !
    }

}
