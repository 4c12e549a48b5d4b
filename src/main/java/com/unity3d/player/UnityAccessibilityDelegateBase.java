/*
 * Base for an accessibility delegate tied to a UnityPlayer view: setup attaches it and cleanup
 * detaches it, while subclasses post work to the player's main thread or UI thread.
 */
package com.unity3d.player;

import android.content.res.Configuration;
import android.view.View;

public abstract class UnityAccessibilityDelegateBase extends View.AccessibilityDelegate {
    protected abstract void onConfigurationChanged(Configuration newConfig);

    protected UnityAccessibilityDelegateBase(UnityPlayer unityPlayer) {
        m_UnityPlayer = unityPlayer;
    }

    protected void setup() {
        m_UnityPlayer.setAccessibilityDelegate(this);
    }

    protected void cleanup() {
        m_UnityPlayer.setAccessibilityDelegate(null);
    }

    public void invokeOnMainThread(Runnable r) {
        m_UnityPlayer.invokeOnMainThread(()->
        {
            // Checked when the task runs, not when it is queued, so work queued before finishing
            // began is still dropped.
            if (m_UnityPlayer.isFinishing())
                return;
            r.run();
        });
    }

    protected void invokeOnUiThread(Runnable r)
    {
        m_UnityPlayer.runOnUiThread(r);
    }

    protected final UnityPlayer m_UnityPlayer;
}
