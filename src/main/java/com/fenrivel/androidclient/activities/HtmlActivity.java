/*
 * Shows a local page in a WebView and closes when onClose is called. A boolean intent extra
 * chooses the game rules page (address from a string resource) or the bundled privacy page.
 */
package com.fenrivel.androidclient.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.R;

public class HtmlActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_html);

        WebView rulesWebView  = findViewById(R.id.html_view);
        // The starting intent must carry extras, or getExtras() returns null. A missing key reads
        // as false, which shows the privacy page.
        if(getIntent().getExtras().getBoolean(getResources().getString(R.string.preferences_is_rules))){
            rulesWebView.loadUrl(getResources().getString(R.string.game_rules_index));
        } else {
            rulesWebView.loadUrl("file:///android_asset/pages/privacy.html");
        }
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void onClose(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
