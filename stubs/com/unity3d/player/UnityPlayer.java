/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here). It holds only the
 * members that this project calls: messages to the game are logged under one tag, and work is run
 * on the activity's main looper or UI thread.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnitySendMessage";

    private final Activity mActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UnityPlayer(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }

    void invokeOnMainThread(Runnable r) {
        mMainHandler.post(r);
    }

    void runOnUiThread(Runnable r) {
        mActivity.runOnUiThread(r);
    }

    boolean isFinishing() {
        return mActivity.isFinishing();
    }
}
