/*
 * Starts a one-shot watchdog thread that kills the app's own process after a delay, allowing extra
 * time when the activity is already finishing.
 */
package com.garnoria.hs;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

/**
 * Kills the process if quitting the app does not finish in time.
 */
public final class HSQuitGuard
{
    static final String TAG = "HSQuitGuard";

    /**
     * Guarded by the class lock through the synchronized arm method and never reset, so at most
     * one watchdog runs per process.
     */
    private static boolean sArmed;

    private HSQuitGuard() {}

    /**
     * Arm the guard. Only the first call has an effect. After |stuckMs| the
     * process is killed, unless the activity is finishing, in which case it
     * gets until |capMs| before the kill.
     */
    public static synchronized void arm(final Activity act, final int stuckMs,
                                        final int capMs)
    {
        if(sArmed)
            return;
        sArmed = true;

        final Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // wake at stuckMs; a closing activity gets until capMs, then kill either way
                SystemClock.sleep(stuckMs);
                final boolean activityClosed = act != null && act.isFinishing();
                if(activityClosed)
                {
                    // Extends the total wait to capMs. With stuckMs 3000 and capMs 8000 it sleeps
                    // 5000 more; if capMs is not above stuckMs, the extra wait is 0.
                    SystemClock.sleep(Math.max(0, capMs - stuckMs));
                    Log.w(TAG, "quit did not end in " + capMs + " ms ( activity closing ) -> kill process");
                }
                else
                    Log.w(TAG, "unity quit stuck for " + stuckMs + " ms ( activity not closing ) -> kill process");

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, TAG);

        // As a daemon thread it does not by itself keep the VM alive.
        t.setDaemon(true);
        t.start();
        Log.i(TAG, "armed " + stuckMs + " / " + capMs + " ms");
    }
}
