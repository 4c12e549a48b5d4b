/*
 * Stand-in for Play Games' saved-games service (a sign-in and game service, not rebuilt here): only
 * the members that HSGpgsCloud calls. Saved games live in this process, by name.
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/** The change a commit makes to a save's description; this stand-in keeps none of it. */
public class SnapshotMetadataChange {
    private SnapshotMetadataChange() {}

    public static final class Builder {
        public Builder fromMetadata(SnapshotMetadata metadata) {
            return this;
        }

        public Builder setCoverImage(Bitmap coverImage) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
