package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Play services client, which needs Google's sign-in service: it never connects.
 */
public class GoogleApiClient {
    public GoogleApiClient(Context context) {
    }

    public boolean isConnected() {
        return false;
    }
}
