package com.garnoria.headsoccer.android;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The launcher activity: shows the engine's player view and hands billing results to the game.
 */
public class headsoccer extends Activity {

    /** The game object that receives every billing result. */
    static final String BILLING_GAME_OBJECT = "BillingManager";

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    public static void billingSetPrice(int index, String price) {
        UnityPlayer.UnitySendMessage(BILLING_GAME_OBJECT, "billingSetPrice", index + "|" + price);
    }

    public static void billingCompleteIAP(int index) {
        UnityPlayer.UnitySendMessage(BILLING_GAME_OBJECT, "billingCompleteIAP", String.valueOf(index));
    }

    public static void billingCompleteIAPNonConsumable(int index, int type) {
        UnityPlayer.UnitySendMessage(BILLING_GAME_OBJECT, "billingCompleteIAPNonConsumable", index + "|" + type);
    }
}
