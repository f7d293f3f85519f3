/*
 * Wraps Firebase Analytics behind static methods that share one tracker and an initialized flag.
 * init must run once with a Context before trackFirebaseEvent sends anything. Exceptions in either
 * method are caught and written to the debug log instead of propagating.
 */
package com.fenrivel.androidclient.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

public class Analytics {
    private static FirebaseAnalytics firebaseTracker;
    /**
     * Set before the token lookup, so an exception there still leaves event tracking enabled; once
     * it is true, later init calls do nothing.
     */
    private static Boolean firebaseIsInitialized = false;
    private static final String TAG = "Firebase";

    @SuppressLint("LogNotTimber")
    public static void init(Context context) {
        try {
            if (!firebaseIsInitialized) {
                firebaseTracker = FirebaseAnalytics.getInstance(context);
                firebaseIsInitialized = true;
                String token = FirebaseInstanceId.getInstance().getToken();
                Log.d(TAG, "Token available: " + (token != null));
                Log.d(TAG, "Initialized");
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to init");
        }
    }

    @SuppressLint("LogNotTimber")
    public static void trackFirebaseEvent(String eventId, Bundle params) {
        try {
            if (firebaseIsInitialized) {
                if (params == null) {
                    params = new Bundle();
                }
                firebaseTracker.logEvent(eventId, params);
                Log.d(TAG, "Logged event: " + eventId);
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to track event" + e.toString());
        }
    }
}
