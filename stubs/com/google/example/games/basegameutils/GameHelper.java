package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper, a sign-in service that no registry here serves. It
 * never signs in, so its listener is never called and no score leaves the device.
 */
public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient;

    public GameHelper(Activity activity) {
        apiClient = new GoogleApiClient(activity);
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
