/*
 * Runs the app through Robolectric as one scripted session and prints what happens instead of
 * asserting anything. It starts the launcher activity, buys product index 6, saves and loads a
 * cloud slot, then writes a screenshot and reads it back through the share provider. Game messages
 * come from the log under UnityPlayer's tag. The printed counter makes each message print only
 * once across all the steps. Cloud calls finish later, so waitFor polls the looper until the
 * expected callback shows up or five seconds pass.
 */
package com.garnoria.headsoccer.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.garnoria.hs.HSGpgsCloud;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Starts the app as Android does and makes the calls that the game's engine scripts make, printing
 * every message that the game received. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Position in the game-message log of the first message not yet printed; only printMessages
     * moves it forward.
     */
    private int printed;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Loaded from the resolved name, as the launcher would; setup() runs create through
        // resume, so the player view exists when it is printed.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                launcher).setup().get();
        System.out.println("started " + info.activityInfo.name + ", showing "
                + ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass().getName());

        int index = 6;
        // The cast holds only while the launcher activity is headsoccer, which is the type
        // getInstance takes.
        MyBillingImpl billing = MyBillingImpl.getInstance((headsoccer) activity, index);
        shadowOf(Looper.getMainLooper()).idle();
        billing.launchBillingFlow(activity, MySku.getSkuByIndex(index));
        shadowOf(Looper.getMainLooper()).idle();
        printMessages();
        // Only INFO and higher billing lines are printed, so verbose and debug output stays out.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyBillingImpl.TAG)) {
            if (item.type >= android.util.Log.INFO) {
                System.out.println("billing: " + item.msg);
            }
        }

        // Cloud results go to the game object "CloudSave", so waitFor matches their method names
        // as ".OnGpgsSave:" and ".OnGpgsLoad:".
        HSGpgsCloud.init(activity, "CloudSave");
        HSGpgsCloud.save("slot1", new byte[] {1, 2, 3, 4});
        // waitFor returns quietly on timeout, so a save that never finishes still lets the load
        // and takeData run, and the output shows what arrived.
        waitFor("OnGpgsSave");
        HSGpgsCloud.load("slot1");
        waitFor("OnGpgsLoad");
        System.out.println("takeData(slot1) = " + Arrays.toString(HSGpgsCloud.takeData("slot1")));

        // The file goes into the cache's hsshare directory, which is where the provider serves
        // shot.png from.
        File shot = new File(new File(context.getCacheDir(), "hsshare"), "shot.png");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        }
        // The authority is the package name plus ".hsshare"; the path after it is the file name
        // inside hsshare.
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".hsshare/shot.png");
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
             InputStream in = context.getContentResolver().openInputStream(uri)) {
            // With a null projection the provider returns the display name in column 0 and the
            // size in column 1, so both are read by position.
            cursor.moveToFirst();
            System.out.println("shared " + cursor.getString(0) + ", " + cursor.getLong(1) + " bytes ("
                    + in.readAllBytes().length + " read), " + context.getContentResolver().getType(uri));
        }
    }

    /**
     * Waits on wall-clock time, up to 5000 ms from now. Each round idles the main looper and
     * sleeps 10 ms so other threads can post their results. It does not fail on timeout.
     */
    private void waitFor(String method) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (printMessages().stream().noneMatch(m -> m.contains("." + method + ":")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private java.util.List<String> printMessages() {
        java.util.List<String> received = new java.util.ArrayList<>();
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        // The loop advances the field itself, so the next call starts where this one stopped and
        // no message is printed twice.
        for (; printed < logs.size(); printed++) {
            received.add(logs.get(printed).msg);
            System.out.println("game received " + logs.get(printed).msg);
        }
        return received;
    }
}
