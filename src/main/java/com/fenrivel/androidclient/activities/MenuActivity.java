package com.fenrivel.androidclient.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.fragments.OnboardingFragment;
import com.fenrivel.androidclient.fragments.PrivacyFragment;
import com.fenrivel.androidclient.fragments.RulesFragment;

public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    public void onTutorial(View view) {
        showPage(new OnboardingFragment());
    }

    public void onRules(View view) {
        showPage(new RulesFragment());
    }

    public void onPrivacy(View view) {
        showPage(new PrivacyFragment());
    }

    /**
     * Back to the game.
     */
    public void onClose(View view) {
        finish();
    }

    private void showPage(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_container, fragment).commit();
    }
}
