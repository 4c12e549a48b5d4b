/*
 * Stand-in for Play Games' saved-games service (a sign-in and game service, not rebuilt here): only
 * the members that HSGpgsCloud calls. Saved games live in this process, by name.
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] data;

    public SnapshotContents(byte[] data) {
        this.data = data.clone();
    }

    public boolean writeBytes(byte[] content) {
        data = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return data.clone();
    }
}
