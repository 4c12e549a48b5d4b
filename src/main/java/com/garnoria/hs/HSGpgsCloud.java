/*
 * Lets Unity save and load byte blobs as Google Play Games snapshots and reports each outcome back
 * to the game object stored by init through UnitySendMessage. init must run first, since every
 * other method reads sAct. save queues a blocking open, write and commit on a single worker
 * thread. load instead uses the client's asynchronous callback and parks the bytes in sData, where
 * takeData collects them once Unity has received OnGpgsLoad. The progress and alert helpers post
 * their work to the UI thread.
 */
package com.garnoria.hs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bridges Unity and the Google Play Games snapshot API over Unity's
 * UnitySendMessage channel. Events: OnGpgsSave/OnGpgsLoad
 * with "<name>|1" success / "<name>|0" no snapshot / "<name>|-1" failure.
 */
public class HSGpgsCloud
{
    private static final int APP_STATE_KEY = 0;
    static final String  TAG = "HSGpgsCloud";
    static final int     MAX_SNAPSHOT_RESOLVE_RETRIES = 10;

    /**
     * Set by init and read by every method; a call made before init throws a NullPointerException
     * when it dereferences sAct.
     */
    private static Activity sAct;
    private static String   sGo;
    /**
     * Created on the first showProgressDialog call and reused afterwards. It is only touched
     * inside runOnUiThread, so it is read and written on the UI thread alone.
     */
    private static ProgressDialog mProgressDialog;

    // one worker -> cloud ops run in submission order and never on the UI thread
    private static final ExecutorService mCloudExecutor = Executors.newSingleThreadExecutor();

    // load() deposits bytes here; takeData() hands them out
    private static final HashMap<String, byte[]> sData = new HashMap<String, byte[]>();

    public static void init(Activity act, String go)
    {
        sAct = act;
        sGo  = go;
    }

    static void send(String method, String msg)
    {
        // sGo is the receiver of every event, and the payload always has the form name|code.
        UnityPlayer.UnitySendMessage(sGo, method, msg);
    }

    public static void showProgressDialog(final String message)
    {
        sAct.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The dialog is built once with a placeholder message that the next line replaces,
                // so repeated calls update one dialog instead of stacking new ones.
                if(mProgressDialog == null)
                {
                    mProgressDialog = ProgressDialog.show(sAct, null, "Loading");
                }

                mProgressDialog.setMessage(message);
                mProgressDialog.show();
            }
        });
    }

    public static void dismissProgressDialog()
    {
        sAct.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Dismissing keeps the instance, so a later showProgressDialog call shows it again
                // instead of creating another.
                if (mProgressDialog != null && mProgressDialog.isShowing())
                {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    public static void alert(final String message)
    {
        sAct.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(sAct);

                // set dialog message
                alertDialogBuilder.setMessage(message);
                // With a null listener the button only closes the dialog.
                alertDialogBuilder.setNeutralButton("OK", null);

                Log.d(TAG, "Showing alert dialog: " + message);

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });
    }

    /**
     * Builds the cover image for a save from the app icon. A BitmapDrawable's own bitmap is
     * returned as is, and any other drawable is rendered into a new ARGB bitmap. Any exception
     * yields null, and save then commits without a cover.
     */
    static Bitmap iconBitmap()
    {
        try
        {
            final Drawable d = sAct.getPackageManager().getApplicationIcon(sAct.getApplicationInfo());
            if(d instanceof BitmapDrawable && ((BitmapDrawable)d).getBitmap() != null)
                return ((BitmapDrawable)d).getBitmap();

            // A drawable with no intrinsic size reports a value of 0 or less, so 192 pixels is
            // used for that side instead; a size of 0 or less would make createBitmap throw.
            final int w = d.getIntrinsicWidth()  > 0 ? d.getIntrinsicWidth()  : 192;
            final int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 192;
            final Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bmp);
            d.setBounds(0, 0, w, h);
            d.draw(canvas);
            return bmp;
        }
        catch(Exception e)
        {
            Log.w(TAG, "icon bitmap " + e);
            return null;
        }
    }

    /**
     * The caller's thread only fetches the cover and the client. The open, write and commit run on
     * mCloudExecutor, so two saves commit one after the other in call order. Each call sends
     * exactly one OnGpgsSave: 1 for a committed write, and -1 for empty data, an unopenable
     * snapshot or any exception. A code of 0 is never sent from here.
     */
    public static void save(final String  name, final byte[] data)
    {
        final Bitmap cover = iconBitmap();
        final SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(sAct);

        mCloudExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                boolean ok = false;
                // The snapshot that is open and not yet handed to commitAndClose; the catch discards it.
                Snapshot opened = null;

                try
                {
                    // Null or empty data is rejected before any cloud call and is reported as -1,
                    // like other failures.
                    if (data == null || data.length <= 0)
                    {
                        ok = false;
                    }
                    else
                    {
                        final Snapshot snap = openSnapshotBlocking(snapshotsClient, name, true);

                        if (snap == null)
                        {
                            Log.w(TAG, "Could not open Snapshot.");
                        }
                        else
                        {
                            opened = snap;
                            // writeBytes returns false when the contents refuse the data; nothing
                            // is committed then, and the save is reported as -1.
                            if (!snap.getSnapshotContents().writeBytes(data))
                            {
                                throw new IOException("Snapshot contents refused the write.");
                            }

                            SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder()
                                    .fromMetadata(snap.getMetadata());

                            if (cover != null)
                            {
                                builder.setCoverImage(cover);
                            }

                            // Commit the operation
                            SnapshotMetadataChange metadataChange = builder
                                    .setDescription("Saved game #" + APP_STATE_KEY)
                                    .setPlayedTimeMillis(3600000)
                                    .build();

                            // Tasks.await blocks this worker until the commit ends and throws if
                            // it fails, which the catch turns into -1. ok becomes true only after
                            // the commit returns. commitAndClose closes the snapshot either way.
                            opened = null;
                            Tasks.await(snapshotsClient.commitAndClose(snap, metadataChange));
                            ok = true;
                        }
                    }
                }
                catch(Exception e)
                {
                    Log.w(TAG, "Failed to commit Snapshot. " + e);
                    if (opened != null)
                    {
                        snapshotsClient.discardAndClose(opened);
                    }
                }

                send("OnGpgsSave", name + "|" + (ok ? 1 : -1));
            }
        });
    }

    /**
     * Opens a snapshot and, while the result is a conflict, resolves it by keeping the side
     * modified later, for up to MAX_SNAPSHOT_RESOLVE_RETRIES rounds. It returns null if a conflict
     * remains after that. Failures of open or resolveConflict propagate as exceptions from
     * Tasks.await. It must not run on the main thread, because Tasks.await blocks.
     */
    static Snapshot openSnapshotBlocking(SnapshotsClient spc, String name, boolean createIfMissing) throws Exception
    {
        // 3 = conflict resolution policy passed to open()
        SnapshotsClient.DataOrConflict<Snapshot> openResult = Tasks.await(spc.open(name, createIfMissing, 3));

        for (int i = 0; openResult.isConflict() && i < MAX_SNAPSHOT_RESOLVE_RETRIES; i++)
        {
            SnapshotsClient.SnapshotConflict conflict = openResult.getConflict();

            Snapshot snapshot = conflict.getSnapshot();
            Snapshot conflictSnapshot = conflict.getConflictingSnapshot();

            Snapshot resolvedSnapshot = snapshot;
            // A tie keeps the base snapshot. With timestamps 1000 and 2000 the conflicting
            // snapshot wins; with 2000 and 2000 the base snapshot stays.
            if(snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                resolvedSnapshot = conflictSnapshot;
            }

            // resolveConflict can itself return a new conflict, so the loop checks again. After 10
            // rounds the check below gives up.
            openResult = Tasks.await(
                    spc.resolveConflict(conflict.getConflictId(), resolvedSnapshot)
            );
        }

        if(openResult.isConflict())
        {
            Log.e(TAG, "Could not resolve snapshot conflicts");
            return null;
        }

        return openResult.getData();
    }

    /**
     * Unlike save, this does not use the executor: the open is asynchronous and the listener runs
     * when it completes. A conflict is settled only locally, by reading the newer side, and
     * resolveConflict is never called. The outcome is 1 with bytes stored for takeData, -1 if
     * reading fails, and 0 when the task failed or returned no snapshot.
     */
    public static void load(final String name)
    {
        final SnapshotsClient spc = PlayGames.getSnapshotsClient(sAct);

        spc.open(name, false, 3)
                .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>()
                {
                    @Override
                    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
                    {
                        Snapshot snap = null;
                        // A failed task leaves snap null, so open errors are reported as 0, the
                        // same code as an absent snapshot.
                        if(task.isSuccessful())
                        {
                            final SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
                            if (result.isConflict())
                            {
                                SnapshotsClient.SnapshotConflict conflict = result.getConflict();
                                Snapshot snapshot = conflict.getSnapshot();
                                Snapshot conflictSnapshot = conflict.getConflictingSnapshot();

                                Snapshot resolvedSnapshot = snapshot;
                                if (snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp())
                                {
                                    resolvedSnapshot = conflictSnapshot;
                                }

                                snap = resolvedSnapshot;
                            }
                            else
                            {
                                snap = result.getData();
                            }
                        }

                        if (snap != null)
                        {
                            try
                            {
                                // The bytes are read in full before discardAndClose releases the
                                // snapshot, so nothing reads the contents after it is closed. A
                                // failed read releases it too.
                                byte[] data = snap.getSnapshotContents().readFully();
                                spc.discardAndClose(snap);
                                // The bytes are stored under the lock before the event is sent, so
                                // a takeData call prompted by OnGpgsLoad finds them. Null contents
                                // become an empty array. A second load of the same name before
                                // takeData replaces the earlier bytes.
                                synchronized (sData) {sData.put(name, data == null ? new byte[0] : data);}
                                send("OnGpgsLoad", name + "|1");
                            }
                            catch(IOException e)
                            {
                                spc.discardAndClose(snap);
                                send("OnGpgsLoad", name + "|-1");
                            }
                        }
                        else
                        {
                            // no snapshot (missing or open failed)
                            send("OnGpgsLoad", name + "|0");
                        }
                    }
                });
    }

    /**
     * Hands out the bytes for key and forgets them, so each load result can be taken only once. An
     * unknown key, or one already taken, yields an empty array and never null.
     */
    public static byte[] takeData(String key)
    {
        synchronized(sData)
        {
            final byte[] data = sData.remove(key);
            return data != null ? data : new byte[0];
        }
    }
}
