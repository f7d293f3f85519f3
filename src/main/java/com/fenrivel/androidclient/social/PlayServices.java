/*
 * Manages a Google Play Games connection. Setup builds the client with the Games API and scope and
 * registers this object for connection callbacks, after which connect and disconnect drive it. The
 * client is held in a static field, so it is shared by every instance and replaced by the latest
 * setup call. Setup must therefore run before connect or disconnect. A suspended connection is
 * retried at once, and a failure that has a resolution is handed to the user through the Activity.
 */
package com.fenrivel.androidclient.social;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class PlayServices implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final String TAG = "PlayServices";

    // Client used to interact with Google APIs.
    public static GoogleApiClient mGoogleApiClient;

    private Context mContext;
    /**
     * Request code that the hosting Activity receives in its result callback after the user works
     * through a connection resolution.
     */
    public final int REQUEST_CONNECTION_RESOLUTION = 10001;

    public PlayServices(Context context) {
        mContext = context;
    }

    public void setup() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    public void connect() {
        try {
            if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting() && mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            } else {
                Log.d(TAG, "Already Connected");
            }
        } catch(Exception e) {
            Log.d(TAG,e.getLocalizedMessage());
        }
    }

    public void disconnect() {
        if (mGoogleApiClient.isConnected()) {
            Log.d(TAG, "Disconnecting user..");
            mGoogleApiClient.disconnect();
        }
        else {
            Log.d(TAG, "Can't disconnect. User not connected!");
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "Connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "Connection Suspended");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection Failed");

        if (connectionResult.hasResolution()) {
            try {
                // The context must be an Activity here or the cast throws; when the result has no
                // resolution, nothing further happens.
                connectionResult.startResolutionForResult((Activity) mContext, REQUEST_CONNECTION_RESOLUTION);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the connection is simply attempted
                // again.
                mGoogleApiClient.connect();
            }
        }
    }
}
