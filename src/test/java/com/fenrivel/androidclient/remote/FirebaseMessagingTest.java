package com.fenrivel.androidclient.remote;

import static com.fenrivel.AppRunner.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.fenrivel.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class FirebaseMessagingTest {

    @Test
    public void theMessagingServiceLogsANewToken() {
        Application app = RuntimeEnvironment.getApplication();
        // Firebase delivers messages to this action. Resolving it inside the app's package checks
        // that the manifest routes it to FirebaseMessaging.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(FirebaseMessaging.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);

        // The service is created but never bound, and onNewToken is called directly.
        Robolectric.buildService(FirebaseMessaging.class, event).create().get().onNewToken("token-1");
        assertTrue(logged("FirebaseMessaging", "Received new token! token-1"));
    }
}
