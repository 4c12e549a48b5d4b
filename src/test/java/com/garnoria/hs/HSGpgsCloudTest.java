/*
 * Tests HSGpgsCloud after init with a headsoccer activity and the game object "Cloud". It covers a
 * save and load round trip, empty and absent slots, conflict resolution in openSnapshotBlocking,
 * and the progress and alert dialogs. Results reach the game as "Cloud.<method>: <name>|<code>".
 * In these tests the code is 1 on success, -1 for a save of empty data and 0 for a name never
 * saved. awaitMessage polls for these results because they arrive later.
 */
package com.garnoria.hs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.garnoria.headsoccer.android.headsoccer;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HSGpgsCloudTest {
    @Before
    public void setUp() {
        // Every test calls init again with a new activity, so dialogs and callbacks are bound to a
        // live one.
        HSGpgsCloud.init(Robolectric.setupActivity(headsoccer.class), "Cloud");
    }

    @Test
    public void aSavedBlobLoadsBackAndIsHandedOutOnce() throws Exception {
        byte[] data = {7, 8, 9};
        HSGpgsCloud.save("slot", data);
        awaitMessage("Cloud.OnGpgsSave: slot|1");
        HSGpgsCloud.load("slot");
        awaitMessage("Cloud.OnGpgsLoad: slot|1");
        // takeData hands the loaded bytes out only once: a second call gives an empty array, not
        // null.
        assertArrayEquals(data, HSGpgsCloud.takeData("slot"));
        assertEquals(0, HSGpgsCloud.takeData("slot").length);
    }

    @Test
    public void emptyDataFailsAndANameNeverSavedIsAbsent() throws Exception {
        HSGpgsCloud.save("empty", new byte[0]);
        // A save of zero bytes is reported as failed (-1) instead of being written.
        awaitMessage("Cloud.OnGpgsSave: empty|-1");
        HSGpgsCloud.load("never");
        // Loading a name that was never saved reports 0, and takeData then gives an empty array.
        awaitMessage("Cloud.OnGpgsLoad: never|0");
        assertEquals(0, HSGpgsCloud.takeData("never").length);
    }

    @Test
    public void aConflictKeepsTheLaterSideTheBaseOnATieAndGivesUpAfterTenRounds() throws Exception {
        // Only the modification time differs between these snapshots; tie has the same time as
        // newer.
        Snapshot older = snapshot(1000), newer = snapshot(2000), tie = snapshot(2000);
        ConflictClient client = new ConflictClient(older, newer, 1);
        // Older base against newer other, one conflict round: the later side wins, and it is also
        // the snapshot handed to resolveConflict.
        assertSame(newer, HSGpgsCloud.openSnapshotBlocking(client, "slot", true));
        assertSame(newer, client.resolved);

        // Equal times (2000 against 2000): the base side is kept.
        client = new ConflictClient(newer, tie, 1);
        assertSame(newer, HSGpgsCloud.openSnapshotBlocking(client, "slot", true));

        // With 11 conflicts the client keeps answering conflict. openSnapshotBlocking stops after
        // the tenth resolve and returns null, and the eleventh round is never reached.
        client = new ConflictClient(older, newer, 11);
        assertNull(HSGpgsCloud.openSnapshotBlocking(client, "slot", true));
        assertEquals(10, client.rounds);
    }

    @Test
    public void oneProgressDialogIsUpdatedAndDismissedAndAnAlertShowsItsMessage() {
        // Two shows in a row must reuse one dialog and only change its message to the latest text.
        HSGpgsCloud.showProgressDialog("Saving");
        HSGpgsCloud.showProgressDialog("Loading");
        // The dialogs are shown through the main looper, so nothing is visible until it idles.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        // distinct() folds repeated entries of the same dialog, so 1 means a single dialog object
        // was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().distinct().count());
        assertEquals("Loading", shadowOf((ProgressDialog) dialog).getMessage().toString());

        HSGpgsCloud.dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        HSGpgsCloud.alert("No connection");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("No connection", shadowOf(alert).getMessage().toString());
    }

    /** Answers every open and resolve with a conflict, until |conflicts| rounds have passed. */
    private static class ConflictClient extends SnapshotsClient {
        /**
         * base and other are the two sides of every conflict; conflicts is the round at which
         * resolveConflict stops answering with a conflict.
         */
        final Snapshot base, other;
        int conflicts, rounds;
        /**
         * The snapshot passed to the last resolveConflict call, so tests can see which side was
         * chosen.
         */
        Snapshot resolved;

        ConflictClient(Snapshot base, Snapshot other, int conflicts) {
            this.base = base;
            this.other = other;
            this.conflicts = conflicts;
        }

        @Override
        public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfMissing, int policy) {
            // Ignores its arguments and always answers with a conflict named "c" between base and
            // other.
            return Tasks.forResult(new DataOrConflict<>(new SnapshotConflict("c", base, other)));
        }

        @Override
        public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
            rounds++;
            resolved = snapshot;
            // Counts the round first, so with conflicts = 1 the first resolve already returns
            // data, and with 11 rounds 1 to 10 each return a new conflict.
            return rounds < conflicts ? open(null, false, 0) : Tasks.forResult(new DataOrConflict<>(snapshot));
        }
    }

    private static Snapshot snapshot(long modified) {
        // A snapshot of the slot "slot" with the given modification time and empty contents.
        return new Snapshot(new SnapshotMetadata("slot", modified), new SnapshotContents(new byte[0]));
    }

    private static void awaitMessage(String message) throws InterruptedException {
        // Up to 500 rounds of idling and a 10 ms sleep, about five seconds, stopping as soon as
        // the exact message appears.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().noneMatch(l -> l.msg.equals(message)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Uses the expected message as the failure text, so a timeout shows which result never
        // came.
        assertTrue(message, ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().anyMatch(l -> l.msg.equals(message)));
    }
}
