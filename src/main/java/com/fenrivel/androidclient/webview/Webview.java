package com.fenrivel.androidclient.webview;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrivel.androidclient.R;

public class Webview {

    /**
     * The WebView that runs the game.
     */
    private WebView mWebView;

    public Webview(Activity activity) {
        mWebView = activity.findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Load the game page.
     */
    public void load(Activity activity) {
        mWebView.loadUrl(activity.getResources().getString(R.string.game_index));
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onDestroy() {
        mWebView.destroy();
    }
}
