/*
 * Drives MyBillingImpl on Robolectric's main looper and checks three things: what it sends the
 * game (read back from the log under UnityPlayer's tag), its own log lines, and private fields
 * read by reflection. Each test starts from a new instance built for a headsoccer activity with
 * index 6, and idles the looper so that setup callbacks have run before anything is asserted. The
 * tests cover price delivery, a canceled purchase flow, refused and pending purchases, a refresh,
 * and the reconnect back-off.
 */
package com.garnoria.headsoccer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MyBillingImplTest {
    /**
     * MySku index of the product the tests buy; it is also the index passed to getInstance.
     */
    private static final int DEVIL = 6;

    private headsoccer activity;
    private MyBillingImpl billing;

    @Before
    public void setUp() throws Exception {
        // Clears the static sInstance field by reflection, so that this test's getInstance call is
        // not handed an object left over from an earlier test.
        field("sInstance").set(null, null);
        activity = Robolectric.setupActivity(headsoccer.class);
        billing = MyBillingImpl.getInstance(activity, DEVIL);
        // Runs the queued main-looper work, so the setup results and price messages are in the log
        // before any test reads it.
        idle();
    }

    @Test
    public void setupSendsEveryListedPriceByItsMySkuIndex() {
        // Duplicates are dropped before counting, so the check is one distinct price message per
        // sku, however many times each one was sent.
        List<String> prices = received().stream().distinct().collect(Collectors.toList());
        assertEquals(MySku.getSkuSize(), prices.size());
        assertTrue(prices.contains("BillingManager.billingSetPrice: 0|$0.99"));
        assertTrue(prices.contains("BillingManager.billingSetPrice: 5|$49.99"));
        assertTrue(prices.contains("BillingManager.billingSetPrice: 12|$2.99"));
        // Every index from 0 to getSkuSize() - 1 needs a message starting with "index|$", the
        // "index|price" form that headsoccer.billingSetPrice builds.
        for (int i = 0; i < MySku.getSkuSize(); i++) {
            final String prefix = "BillingManager.billingSetPrice: " + i + "|$";
            assertTrue(prefix, prices.stream().anyMatch(m -> m.startsWith(prefix)));
        }
    }

    @Test
    public void aPurchaseFlowEndsUnpaidAndAnUnlistedProductLaunchesNone() throws Exception {
        ShadowLog.clear();
        // The flow for index 6 must start (the "v6- 2" line) and end with a user-canceled result;
        // billingFlowInProcess must then be false again and the game must have received nothing.
        billing.launchBillingFlow(activity, MySku.getSkuByIndex(DEVIL));
        idle();
        assertTrue(billingLogs().contains("launchBillingFlow v6- 2"));
        assertTrue(billingLogs().contains("onPurchasesUpdated: User canceled the purchase"));
        assertEquals(false, ((MutableLiveData<?>) field("billingFlowInProcess").get(billing)).getValue());
        assertTrue(received().isEmpty());

        ShadowLog.clear();
        // A product id that is not among the fetched products must not start a flow; it is only
        // logged as unfetched.
        billing.launchBillingFlow(activity, "hs.unknown");
        idle();
        assertFalse(billingLogs().contains("launchBillingFlow v6- 2"));
        assertTrue(billingLogs().stream().anyMatch(m -> m.startsWith("Unfetched product: hs.unknown")));
    }

    @Test
    public void purchasesWithARefusedSignatureOrPendingDeliverNothing() throws Exception {
        ShadowLog.clear();
        Purchase bought = purchase("hs.point.1", Purchase.PurchaseState.PURCHASED);
        Purchase devil = purchase("hs.devil", Purchase.PurchaseState.PURCHASED);
        Purchase pending = purchase("hs.point.2", Purchase.PurchaseState.PENDING);
        // One OK update carries two PURCHASED entries and one PENDING entry. Each PURCHASED entry
        // must log an invalid signature, so neither is consumed or acknowledged and the game gets
        // no completion message. The pending entry only moves hs.point.2 to SKU_STATE_PENDING, and
        // hs.point.1 stays unpurchased.
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Arrays.asList(bought, devil, pending));
        idle();

        List<String> logs = billingLogs();
        assertEquals(2, logs.stream().filter(m -> m.startsWith("Invalid signature on purchase")).count());
        assertFalse(logs.contains("consumePurchase"));
        assertFalse(logs.contains("processPurchaseList - !isAcknowledged"));
        assertTrue(received().isEmpty());
        assertEquals("SKU_STATE_PENDING", String.valueOf(skuStates().get("hs.point.2").getValue()));
        assertEquals("SKU_STATE_UNPURCHASED", String.valueOf(skuStates().get("hs.point.1").getValue()));
    }

    @Test
    public void aRefreshWithNoPurchasesLeavesEverySkuUnpurchased() throws Exception {
        // First the pending update sets hs.point.2 to pending; the refresh must then put every
        // sku, that one included, back to SKU_STATE_UNPURCHASED.
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Arrays.asList(purchase("hs.point.2", Purchase.PurchaseState.PENDING)));
        idle();
        billing.refreshPurchasesAsync();
        idle();
        for (int i = 0; i < MySku.getSkuSize(); i++) {
            assertEquals("SKU_STATE_UNPURCHASED", String.valueOf(skuStates().get(MySku.getSkuByIndex(i)).getValue()));
        }
    }

    @Test
    public void reconnectsAfterOneSecondThenTwiceAsLongUpToFifteenMinutesUntilSetupSucceeds() throws Exception {
        ShadowLog.clear();
        // After the disconnect the field holds 2000 ms, and each failed setup doubles it up to 15
        // × 60 × 1000 = 900000. The values run 2000, 4000, … 512000, and the ninth failure would
        // give 1024000, so it is capped at 900000 and stays there for the last two failures.
        billing.onBillingServiceDisconnected();
        long delay = 2000;
        for (int i = 0; i < 11; i++) {
            assertEquals(delay, field("reconnectMilliseconds").get(billing));
            billing.onBillingSetupFinished(result(BillingClient.BillingResponseCode.ERROR));
            delay = Math.min(delay * 2, 15 * 60 * 1000);
        }
        assertEquals(900000L, field("reconnectMilliseconds").get(billing));

        // Within the first second only the reconnect posted by the disconnect can fire. Nothing
        // succeeds at 999 ms, a successful setup is logged at exactly 1000 ms, and that success
        // resets the delay to 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(billingLogs().stream().anyMatch(m -> m.startsWith("onBillingSetupFinished: code : 0")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(billingLogs().stream().anyMatch(m -> m.startsWith("onBillingSetupFinished: code : 0")));
        assertEquals(1000L, field("reconnectMilliseconds").get(billing));
    }

    private static Purchase purchase(String sku, int state) throws Exception {
        // The JSON has one product id, a token built from the sku so that every purchase has its
        // own token, the given state, and acknowledged set to false; the signature string is the
        // same for every purchase.
        return new Purchase("{\"productIds\":[\"" + sku + "\"],\"purchaseToken\":\"token-" + sku
                + "\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "bm90LWEtc2lnbmF0dXJl");
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @SuppressWarnings("unchecked")
    private Map<String, MutableLiveData<?>> skuStates() throws Exception {
        return (Map<String, MutableLiveData<?>>) field("skuStateMap").get(billing);
    }

    private static Field field(String name) throws Exception {
        Field f = MyBillingImpl.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void idle() {
        // Runs every task that is due now; unlike idleFor, it does not move the looper's clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> billingLogs() {
        // Only messages logged by the billing class, without level or tag.
        return ShadowLog.getLogsForTag(MyBillingImpl.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> received() {
        // What the game received: each message sent to the engine is read back from the log under
        // UnityPlayer's tag.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
