package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games leaderboards, a service that no registry here serves. A score is
 * sent only through a connected client, and the stand-in client never connects.
 */
public final class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();

    public static class Leaderboards {
        public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            if (!apiClient.isConnected())
                throw new IllegalStateException("Not connected: score " + score + " for " + leaderboardId + " not sent");
        }
    }
}
