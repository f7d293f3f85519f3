/*
 * Shows the bundled privacy page: once the view exists, the WebView from fragment_privacy loads an
 * HTML file from the app's assets under pages.
 */
package com.fenrivel.androidclient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenrivel.androidclient.R;

public class PrivacyFragment extends Fragment {

    private WebView webview;

    public PrivacyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview = view.findViewById(R.id.privacy_webview);
        webview.loadUrl("file:///android_asset/pages/privacy.html");
    }
}
