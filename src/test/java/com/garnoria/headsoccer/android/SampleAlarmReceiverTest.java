/*
 * Sends the alarm broadcast twice. The first time no expansion file exists, and a service started
 * with the receiver's own class name is expected. The second time main.1.<package>.obb exists in
 * the external obb directory, and no service may start.
 */
package com.garnoria.headsoccer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SampleAlarmReceiverTest {
    @Test
    public void theAlarmStartsTheDownloadOnlyWhileTheExpansionFileIsMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Drains work already queued on the main looper, so the next idle only runs what the
        // broadcast caused.
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(app, SampleAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes the intent it returns, so this start cannot be counted
        // again at the end.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SampleAlarmReceiver.class.getName(), started.getComponent().getClassName());

        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName());
        obbDir.mkdirs();
        // An empty file is enough, so only the presence of a file with this name is checked, not
        // its contents.
        new File(obbDir, "main.1." + app.getPackageName() + ".obb").createNewFile();
        app.sendBroadcast(new Intent(app, SampleAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the second broadcast started no service at all.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
