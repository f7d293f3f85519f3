/*
 * Receives push-messaging registration token updates from Firebase and only writes each new token
 * to the debug log.
 */
package com.fenrivel.androidclient.remote;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseMessaging extends FirebaseMessagingService {

    private final String TAG = "FirebaseMessaging";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Received new token! " + token);
    }
}
