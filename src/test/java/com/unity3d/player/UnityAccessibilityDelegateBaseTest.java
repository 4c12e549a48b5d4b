/*
 * Creates a subclass of UnityAccessibilityDelegateBase on the player view from headsoccer's
 * content. It checks that setup makes it the view's accessibility delegate and that cleanup
 * removes it. It then checks that work given to either invoke method runs once the main looper
 * idles, and that work still pending when the activity finishes is never run.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.garnoria.headsoccer.android.headsoccer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAccessibilityDelegateBaseTest {
    /** Stands for the engine's delegate. */
    private static class EngineDelegate extends UnityAccessibilityDelegateBase {
        EngineDelegate(UnityPlayer player) {
            super(player);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {}
    }

    @Test
    public void attachesToThePlayerViewAndRunsWorkUntilTheActivityFinishes() {
        Activity activity = Robolectric.setupActivity(headsoccer.class);
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EngineDelegate delegate = new EngineDelegate(player);
        delegate.setup();
        assertSame(delegate, player.getAccessibilityDelegate());
        delegate.cleanup();
        assertNull(player.getAccessibilityDelegate());

        List<String> ran = new ArrayList<>();
        // Both tasks are only queued here; they run on the next idle, in the order they were
        // posted.
        delegate.invokeOnUiThread(() -> ran.add("ui"));
        delegate.invokeOnMainThread(() -> ran.add("main"));
        shadowOf(Looper.getMainLooper()).idle();
        // This task is posted before finish() but is still pending when finish() runs, and it must
        // not run afterwards.
        delegate.invokeOnMainThread(() -> ran.add("after finish"));
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the two tasks that ran before finish() appear, in posting order.
        assertEquals(Arrays.asList("ui", "main"), ran);
    }
}
