/*
 * Arms HSQuitGuard twice with the same arguments, then waits for each thread named with its TAG.
 * It checks that the process was killed, that exactly 3000 ms of uptime passed, and that only one
 * kill was logged, so the second arm started no second guard.
 */
package com.garnoria.hs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.os.SystemClock;

import com.garnoria.headsoccer.android.headsoccer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HSQuitGuardTest {
    @Test
    public void theArmedGuardEndsTheProcessAfterStuckMsAndASecondArmStartsNoOther() throws Exception {
        Activity activity = Robolectric.setupActivity(headsoccer.class);
        long start = SystemClock.uptimeMillis();
        // Going by the test's name, the first argument is the stuck time; the kill is expected
        // after 3000 ms, not 8000.
        HSQuitGuard.arm(activity, 3000, 8000);
        HSQuitGuard.arm(activity, 3000, 8000);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (HSQuitGuard.TAG.equals(thread.getName())) {
                // Waits up to 5000 ms of real time for each guard thread; other threads are left
                // alone.
                thread.join(5000);
            }
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Exact equality: the clock must have moved by the stuck time and no more.
        assertEquals(3000, SystemClock.uptimeMillis() - start);
        assertEquals(1, ShadowLog.getLogsForTag(HSQuitGuard.TAG).stream().filter(l -> l.msg.endsWith("kill process")).count());
    }
}
