/*
 * Stand-in for Play Games' saved-games service (a sign-in and game service, not rebuilt here): only
 * the members that HSGpgsCloud calls. Saved games live in this process, by name.
 */
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private PlayGames() {}

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }
}
