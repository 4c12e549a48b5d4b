/*
 * Stand-in for Play Games' saved-games service (a sign-in and game service, not rebuilt here): only
 * the members that HSGpgsCloud calls. Saved games live in this process, by name.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Saved games sit in a static map and are lost when the process ends, unlike Play Games, which
 * keeps them on its servers.
 */
public class SnapshotsClient {
    /** The saved games of this process: name to its last committed snapshot. */
    private static final Map<String, Snapshot> SAVED = new HashMap<>();

    /**
     * Ignores conflictPolicy and never yields a conflict; a missing name with createIfMissing
     * false fails with FileNotFoundException, and each open hands out a copy of the saved bytes.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfMissing, int conflictPolicy) {
        synchronized (SAVED) {
            Snapshot saved = SAVED.get(name);
            if (saved == null && !createIfMissing) {
                return Tasks.forException(new FileNotFoundException("no saved game " + name));
            }
            if (saved == null) {
                saved = new Snapshot(new SnapshotMetadata(name, System.currentTimeMillis()), new SnapshotContents(new byte[0]));
                SAVED.put(name, saved);
            }
            try {
                byte[] data = saved.getSnapshotContents().readFully();
                return Tasks.forResult(new DataOrConflict<>(new Snapshot(saved.getMetadata(), new SnapshotContents(data))));
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
    }

    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        Task<SnapshotMetadata> committed = commitAndClose(snapshot, null);
        if (!committed.isSuccessful()) {
            return Tasks.forException(committed.getException());
        }
        return open(snapshot.getMetadata().getUniqueName(), false, 0);
    }

    /**
     * Ignores the metadata change and stores a copy of the contents under the current time.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        try {
            SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(), System.currentTimeMillis());
            synchronized (SAVED) {
                SAVED.put(metadata.getUniqueName(), new Snapshot(metadata, new SnapshotContents(snapshot.getSnapshotContents().readFully())));
            }
            return Tasks.forResult(metadata);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Does nothing here; because open hands out copies, unsaved writes never reach the stored game
     * anyway.
     */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        public DataOrConflict(T data) {
            this.data = data;
            this.conflict = null;
        }

        public DataOrConflict(SnapshotConflict conflict) {
            this.data = null;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        public SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
