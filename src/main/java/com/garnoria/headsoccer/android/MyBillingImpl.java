/*
 * Wraps the Play Billing client as a single shared object that connects to the billing service,
 * loads prices for the in-app products listed by MySku, launches purchases and turns finished
 * purchases into game rewards. startBillingSetup opens a connection whose result arrives in
 * onBillingSetupFinished, which on success queries product details and existing purchases. Failed
 * setups and disconnects schedule reconnects on a main-thread handler with a doubling delay. New
 * purchases from onPurchasesUpdated and listed ones from refreshPurchasesAsync both go through
 * processPurchaseList. That method checks signatures, records each SKU's state in LiveData maps,
 * and then consumes, acknowledges or restores the purchase before passing its MySku index to
 * headsoccer.
 */
package com.garnoria.headsoccer.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered as both the purchase listener and the connection-state listener of the one
 * BillingClient it builds, so every billing callback lands on this instance.
 */
public class MyBillingImpl implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Per-SKU status kept in skuStateMap; PURCHASED means bought but not yet acknowledged, while
     * PURCHASED_AND_ACKNOWLEDGED comes from purchase.isAcknowledged() or from a successful
     * acknowledge call.
     */
    private enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    static final String TAG = "HeadSoccer-Billing6";

    /**
     * Volatile so that, with the double check in getInstance, another thread never sees a
     * reference to a half-built instance.
     */
    private static volatile MyBillingImpl sInstance;
    /**
     * Used as context for the BillingClient builder and as the host of every purchase screen;
     * assigned only in the constructor, so it stays the activity from the first getInstance call.
     */
    private headsoccer appActivity = null;

    /**
     * Caller-supplied type selector; processPurchaseList gives it to MySku.isNonConsumableType to
     * decide whether non-consumed purchases are acknowledged or restored, and forwards it to
     * billingCompleteIAPNonConsumable.
     */
    public int m_iCheckPriceSkuType;

    private BillingClient billingClient = null;
    /**
     * Set true only after an OK setup result and cleared again when the service disconnects.
     */
    private boolean billingSetupComplete = false;
    /**
     * Delay before the next reconnect attempt; doubled after each scheduled retry and reset to the
     * start value after a successful setup.
     */
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;

    /**
     * Product ids in MySku.values() order; used to request prices and, on refresh, as the full
     * list whose absent entries are reset to UNPURCHASED.
     */
    private List<String> knownInappSKUs = null;
    /**
     * Nothing in this class adds to it, so it holds no ids and serves to keep initializeLiveData
     * from iterating a null list.
     */
    private List<String> knownSubscriptionSKUs = null;

    /**
     * Product ids whose purchases are consumed, and so can be bought again, rather than
     * acknowledged.
     */
    private Set<String> knownAutoConsumeSKUs = null;

    /**
     * Starts at minus the requery window so the freshness test in the constructor passes on a new
     * instance.
     */
    private long skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME;

    /**
     * First reconnect waits 1,000 ms.
     */
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L;
    /**
     * Cap of 900,000 ms (15 minutes): the waits run 1, 2, 4 up to 512 s, and the next doubling,
     * 1,024,000 ms, is clipped to 900,000.
     */
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L;
    /**
     * Four hours, 14,400,000 ms, between price queries.
     */
    private static final long SKU_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L;

    /**
     * Both maps are keyed by product id and filled once in initializeLiveData; a SKU missing from
     * skuStateMap is treated as unknown and skipped everywhere.
     */
    private final Map<String, MutableLiveData<SkuState>> skuStateMap = new HashMap<>();
    private final Map<String, MutableLiveData<ProductDetails>> skuDetailsLiveDataMap = new HashMap<>();

    /**
     * Purchases whose consume request is still outstanding; entries are removed in the consume
     * callback whatever its result.
     */
    private final Set<Purchase> purchaseConsumptionInProcess = new HashSet<>();

    /**
     * Becomes true after a purchase screen launches OK and false after most onPurchasesUpdated
     * results.
     */
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>();

    /**
     * Static handler bound to the main looper, so delayed reconnects always run on the main
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The first call builds the instance under a class lock, checked again inside the lock so two
     * racing threads create only one. Later calls keep that instance, overwrite
     * m_iCheckPriceSkuType and start another connection, but the activity argument is not stored
     * on that path.
     */
    public static MyBillingImpl getInstance(headsoccer activity, int iCheckPriceSkuType) {
        Log.d(TAG, "getInstance");
        if(sInstance == null) {
            synchronized (MyBillingImpl.class) {
                if(sInstance == null) {
                    Log.d(TAG, "getInstance - 없어서 빌링 생성");

                    sInstance = new MyBillingImpl(activity, iCheckPriceSkuType);
                }
            }
        }
        else
        {
            Log.d(TAG, "getInstance - 이미 있어서 빌링 셋업");

            sInstance.m_iCheckPriceSkuType = iCheckPriceSkuType;
            sInstance.startBillingSetup();
        }

        return sInstance;
    }

    /**
     * Order matters: knownInappSKUs must be filled and knownSubscriptionSKUs non-null before
     * initializeLiveData iterates them, and appActivity must be set before startBillingSetup hands
     * it to the client builder.
     */
    private MyBillingImpl(headsoccer activity, int iCheckPriceSkuType) {
        Log.d(TAG, "MyBillingImpl");

        if(knownInappSKUs == null) {
            knownInappSKUs = new ArrayList<>();
            for(MySku item : MySku.values()) {
                knownInappSKUs.add(item.getSku());
            }
        }

        if(knownSubscriptionSKUs == null) {
            knownSubscriptionSKUs = new ArrayList<>();
        }

        appActivity = activity;
        initializeLiveData();

        // Built from MySku before any billing callback can reach processPurchaseList, which is the
        // only reader of this set.
        knownAutoConsumeSKUs = new HashSet<>(MySku.getAllConsumaleSku());

        m_iCheckPriceSkuType = iCheckPriceSkuType;
        startBillingSetup();

        // With skuDetailsResponseTime at minus 14,400,000, the test reads uptime + 14,400,000 >
        // 14,400,000, true for any uptime above zero. The price query is sent right after
        // startConnection is called, and onBillingSetupFinished queries again once setup succeeds.
        if (SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_REQUERY_TIME) {
            skuDetailsResponseTime = SystemClock.elapsedRealtime();
            Log.v(TAG, "Skus not fresh, requerying");
            querySkuDetailsAsync();
        }
    }

    /**
     * Creates an empty state and details LiveData pair for each id; a repeated id replaces its
     * earlier pair.
     */
    private void addSkuLiveData(List<String> skuList) {
        Log.d(TAG, "addSkuLiveData");
        for(String sku : skuList) {
            Log.d(TAG, "addSkuLiveData : " + sku);
            MutableLiveData<SkuState> skuStateLiveData = new MutableLiveData<>();
            MutableLiveData<ProductDetails> skuDetailsLiveData = new MutableLiveData<>();

            skuStateMap.put(sku, skuStateLiveData);
            skuDetailsLiveDataMap.put(sku, skuDetailsLiveData);

        }
    }

    /**
     * Consumes one purchase so it can be bought again, and only when the consume returns OK
     * rewards it. Each product id is matched against MySku by index, and billingCompleteIAP gets
     * that index once for each matching entry. On a failed consume nothing is rewarded, and the
     * purchase stays unconsumed, so a later refreshPurchasesAsync can list it again and retry.
     */
    private void consumePurchase(Purchase purchase) {
        Log.d(TAG, "consumePurchase");
        // A purchase already awaiting its consume answer is skipped, so back-to-back purchase
        // lists do not send two consume requests for it.
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return;
        }
        purchaseConsumptionInProcess.add(purchase);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            // Removing the entry before checking the result lets a failed consume be retried by
            // the next processPurchaseList pass.
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                Log.d(TAG, "onConsumeResponse");
                purchaseConsumptionInProcess.remove(purchase);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Consumption successful. Delivering entitlement.");
                    Log.d(TAG, "지급 준비 - MySku.getSkuSize() : " + MySku.getSkuSize());
                    for (String sku : purchase.getProducts()) {
                        Log.d(TAG, "지급 준비2  - sku : " + sku);
                        // For example, if the product id equals MySku.getSkuByIndex(3),
                        // billingCompleteIAP(3) runs; an id with no MySku entry rewards nothing.
                        for (int i=0 ; i<MySku.getSkuSize() ; i++) {
                            Log.d(TAG, "MySku.getSkuByIndex(i) : " + MySku.getSkuByIndex(i));
                            if (MySku.getSkuByIndex(i).equals(sku)) {
                                Log.d(TAG, "지급!!! = " + MySku.getSkuByIndex(i) + ", index = " + i);
                                headsoccer.billingCompleteIAP(i);
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
                }

                Log.d(TAG, "End consumption flow.");
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Registers LiveData for every known in-app and subscription id and starts the flow flag at
     * false. setValue must run on the main thread, so this expects the constructor to be called
     * there.
     */
    private void initializeLiveData() {
        Log.d(TAG, "initializeLiveData");

        addSkuLiveData(knownInappSKUs);
        addSkuLiveData(knownSubscriptionSKUs);

        // Add a billing flow in process live data (and make it false as default).
        billingFlowInProcess.setValue(false);
    }

    /**
     * Checks the purchase's raw JSON against its signature through MySecurity; a false result
     * makes processPurchaseList skip that purchase entirely.
     */
    private boolean isSignatureValid(Purchase purchase) {
        Log.d(TAG, "isSignatureValid");
        return MySecurity.verifyPurchase( purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * Handles a batch of purchases. It notes which known SKUs appear and updates their state.
     * PURCHASED ones with a valid signature are consumed if consumable; otherwise, when
     * MySku.isNonConsumableType accepts m_iCheckPriceSkuType, they are acknowledged and rewarded,
     * or, if already acknowledged, rewarded again as a restore. Other states only update state.
     * When knownSkus is non-null, each listed SKU absent from the batch is reset to UNPURCHASED.
     * onPurchasesUpdated passes null because its list holds only the new purchases.
     */
    private void processPurchaseList(List<Purchase> purchases, List<String> knownSkus) {
        Log.d(TAG, "processPurchaseList");
        // Collects known SKUs seen in any state, including pending or badly signed purchases, so
        // the final reset leaves them alone.
        HashSet<String> updatedSkus = new HashSet<>();
        if (null != purchases) {
            for (Purchase purchase : purchases) {
                for (String sku : purchase.getProducts()) {
                    MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
                    if (null == skuStateLiveData) {
                        Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
                        continue;
                    }
                    updatedSkus.add(sku);
                }

                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Log.d(TAG, "processPurchaseList - PURCHASED : sky = " + purchase.getProducts());
                    // A bad signature skips the state update and any consume, acknowledge or
                    // reward for this purchase.
                    if (!isSignatureValid(purchase)) {
                        Log.e(TAG, "Invalid signature on purchase. Check to make sure your public key is correct.");
                        continue;
                    }
                    // State is set before choosing how to finish; a non-consumable purchase for
                    // which MySku.isNonConsumableType rejects m_iCheckPriceSkuType gets only this
                    // update.
                    setSkuStateFromPurchase(purchase);
                    // Example: products [A, B] with A in knownAutoConsumeSKUs and B not. A sets
                    // the flag, B finds it set, logs the mixture and clears it, so the purchase
                    // goes to the non-consumable branches.
                    boolean isConsumable = false;
                    for (String sku : purchase.getProducts()) {
                        if (knownAutoConsumeSKUs.contains(sku)) {
                            //재사용 가능 상품
                            isConsumable = true;
                        } else {
                            if (isConsumable) {
                                Log.e(TAG, "Purchase cannot contain a mixture of consumableand non-consumable items: " + purchase.getProducts().toString());
                                isConsumable = false;
                                break;
                            }
                        }
                    }

                    //소모품
                    if (isConsumable) {
                        // Consumable purchases are rewarded inside consumePurchase's callback, not
                        // here.
                        Log.d(TAG, "processPurchaseList - isConsumable");
                        consumePurchase(purchase);
                    }
                    //재구매 불가능 상품
                    else if( !isConsumable && !purchase.isAcknowledged() && MySku.isNonConsumableType(m_iCheckPriceSkuType))
                    {
                        // Reached for an unacknowledged non-consumable when the current type is
                        // non-consumable. The reward is given only after the acknowledge call
                        // returns OK, which also marks each product PURCHASED_AND_ACKNOWLEDGED.
                        Log.d(TAG, "processPurchaseList - !isAcknowledged");

                        //구매 승인 영수증
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                Log.d(TAG, "processPurchaseList - onAcknowledgePurchaseResponse");
                                // A non-OK result gives no reward and leaves the purchase
                                // unacknowledged, so the next refresh lists it again and re-enters
                                // this branch.
                                if(BillingClient.BillingResponseCode.OK == billingResult.getResponseCode()) {
                                    for(String sku : purchase.getProducts()) {
                                        Log.d(TAG, "processPurchaseList - onAcknowledgePurchaseResponse - sku :" + sku);
                                        setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);

                                        Log.d(TAG, "논커슈머블 지급 준비2  - sku : " + sku);
                                        for (int i=0 ; i<MySku.getSkuSize() ; i++) {
                                            Log.d(TAG, "MySku.getSkuByIndex(i) : " + MySku.getSkuByIndex(i));
                                            if (MySku.getSkuByIndex(i).equals(sku)) {
                                                Log.d(TAG, "논커슈머블 지급!!! = " + MySku.getSkuByIndex(i) + ", index = " + i);

                                                // Passes the MySku index together with the current
                                                // type selector.
                                                headsoccer.billingCompleteIAPNonConsumable(i, m_iCheckPriceSkuType);
                                            }
                                        }
                                    }
                                }
                            }
                        };

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                    }
                    //논컨슈머블 리스토어
                    else if( !isConsumable && purchase.isAcknowledged() && MySku.isNonConsumableType(m_iCheckPriceSkuType) )
                    {
                        // An acknowledged purchase was granted before. Each refresh that lists it
                        // sends its index to billingCompleteIAPNonConsumable again, so the
                        // receiver gets the same index every time and has to treat it as a
                        // restore.
                        Log.d(TAG, "processPurchaseList - isAcknowledged - 논컨슈머블 리스토어");

                        for(String sku : purchase.getProducts()) {
                            Log.d(TAG, "processPurchaseList - onAcknowledgePurchaseResponse - sku :" + sku);

                            Log.d(TAG, "논커슈머블 리스토어 준비2  - sku : " + sku);
                            for (int i=0 ; i<MySku.getSkuSize() ; i++) {
                                Log.d(TAG, "MySku.getSkuByIndex(i) : " + MySku.getSkuByIndex(i));
                                if (MySku.getSkuByIndex(i).equals(sku)) {
                                    Log.d(TAG, "논커슈머블 리스토어!!! = " + MySku.getSkuByIndex(i) + ", index = " + i);

                                    headsoccer.billingCompleteIAPNonConsumable(i, m_iCheckPriceSkuType);
                                }
                            }
                        }
                    }
                } else {
                    // Pending or unspecified purchases only update state; a pending one is handled
                    // again when it later arrives as PURCHASED in onPurchasesUpdated or a refresh.
                    setSkuStateFromPurchase(purchase);
                }
            }
        } else {
            Log.d(TAG, "Empty purchase list.");
        }

        // Only refreshPurchasesAsync passes a list here, because only a full purchase query can
        // show that an item is no longer owned.
        if (null != knownSkus) {
            for (String sku : knownSkus) {
                if (!updatedSkus.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /**
     * Requests one-time product details for all known in-app ids in one call. For each returned
     * product, its formatted price goes to headsoccer.billingSetPrice with the product's MySku
     * index, and ids the store could not fetch are only logged. Returns without a request while
     * the client is unbuilt.
     */
    private void querySkuDetailsAsync() {
        Log.d(TAG, "querySkuDetailsAsync");
        if (null == billingClient) {
            Log.d(TAG, "querySkuDetailsAsync billingClient = null ");
            return;
        }

        if (null != knownInappSKUs && !knownInappSKUs.isEmpty())
        {
            Log.d(TAG, "querySkuDetailsAsync - INAPP");
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (String sku : knownInappSKUs) {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());
            }

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();

            // Query SkuDetails for the inapp SKU - items.
            billingClient.queryProductDetailsAsync(params,
                    new ProductDetailsResponseListener() {
                        // Prices come from whatever the details list holds; an empty list sets no
                        // prices.
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                             @NonNull QueryProductDetailsResult queryProductDetailsResult) {

                            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                            List<UnfetchedProduct> unfetchedProductList = queryProductDetailsResult.getUnfetchedProductList();

                            for (ProductDetails pd : productDetailsList) {
                                String sku = pd.getProductId();
                                Log.d(TAG, "onSkuDetailsResponse - getProductId : " + sku
                                                    + " pd.getName()="  + (pd.getName())
                                                    + "pd.getTitle()=" + pd.getTitle());

                                for (int i = 0; i < MySku.getSkuSize(); i++) {
                                    if (MySku.getSkuByIndex(i).equals(sku)) {

                                        // Only one-time offer details carry the price, so a
                                        // product without them gets no billingSetPrice call.
                                        ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                                                pd.getOneTimePurchaseOfferDetails();

                                        if(null != offerDetails)
                                        {
                                            String strPrice = offerDetails.getFormattedPrice();
                                            headsoccer.billingSetPrice(i, strPrice);
                                        }
                                    }
                                }
                            }

                            //Handle Any Unfetched Products
                            if(!unfetchedProductList.isEmpty())
                            {
                                for (UnfetchedProduct product : unfetchedProductList) {
                                    Log.d(TAG, "Unfetched product: " + product.getProductId()
                                                        + ", type: " + product.getProductType()
                                                        + ", status: " + product.getStatusCode());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Schedules startConnection on the main thread after the current delay, then doubles the delay
     * for next time, up to 15 minutes. It reuses the existing client, so startBillingSetup must
     * have built it first.
     */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        Log.d(TAG, "retryBillingServiceConnectionWithExponentialBackoff");
        handler.postDelayed(
                new Runnable() {
                    // The outcome of this attempt again reaches onBillingSetupFinished or
                    // onBillingServiceDisconnected.
                    @Override
                    public void run() {
                        billingClient.startConnection(MyBillingImpl.this);
                    }
                },
                reconnectMilliseconds);

        // Doubling happens after posting, so the runnable keeps the old value: the first retry
        // waits 1,000 ms and leaves 2,000 ms for the next.
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    /**
     * Posts one fixed state for a SKU; ids missing from skuStateMap are logged and ignored.
     */
    private void setSkuState(String sku, SkuState newSkuState) {

        Log.d(TAG, "setSkuState - sku : " + sku + ", newSkuState : " + newSkuState);

        MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
        if (null == skuStateLiveData) {
            Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
            return;
        }

        Log.d(TAG, "setSkuState - skuStateLiveData");
        // postValue hands the value to the main thread, so it can be called from billing callbacks
        // on any thread; if several posts come before the main thread runs, observers see only the
        // last.
        skuStateLiveData.postValue(newSkuState);
    }

    /**
     * Derives each product's state from the purchase itself, skipping ids not in skuStateMap.
     */
    private void setSkuStateFromPurchase(Purchase purchase) {
        Log.d(TAG, "setSkuStateFromPurchase");
        for (String purchaseSku : purchase.getProducts()) {
            MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(purchaseSku);
            if (null == skuStateLiveData) {
                Log.e(TAG, "Unknown SKU " + purchaseSku + ". Check to make sure SKU matches SKUS in the Play developer console.");
                continue;
            }
            // PENDING maps to PENDING, UNSPECIFIED_STATE to UNPURCHASED, and PURCHASED to
            // PURCHASED or PURCHASED_AND_ACKNOWLEDGED by isAcknowledged; any other value only logs
            // and leaves the state as it was.
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PENDING:
                    skuStateLiveData.postValue(SkuState.SKU_STATE_PENDING);
                    break;
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    skuStateLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                    break;
                case Purchase.PurchaseState.PURCHASED:
                    if (purchase.isAcknowledged()) {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                default:
                    Log.e(TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
            }
        }
    }

    /**
     * Opens the purchase screen for a single product over appActivity; the outcome arrives later
     * in onPurchasesUpdated. billingFlowInProcess becomes true only when the launch returns OK,
     * and a failed launch only logs.
     */
    void LaunchPurchaseFlow(ProductDetails productDetails) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            );
        BillingFlowParams billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .build();   // Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(appActivity, billingFlowParams);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "launchBillingFlow v6- 2");
            billingFlowInProcess.postValue(true);
        } else {
            Log.d(TAG, "launchBillingFlow v6- 3");
            Log.e(TAG, "v6 Billing failed: + " + billingResult.getDebugMessage());
        }
    }

    /**
     * Two steps: fetches fresh details for the one sku as an in-app product, then launches the
     * flow with the first result. Without a client it only starts setup and returns, so no screen
     * appears and the caller has to try again. If the store returns no details, nothing is
     * launched and any ids it could not fetch are logged.
     */
    public void launchBillingFlow(Activity activity, String sku, String... moreSkus) {
        Log.d(TAG, "launchBillingFlow");
        if (null == billingClient) {
            Log.d(TAG, "launchBillingFlow : billingClient = null -> startBillingSetup");
            startBillingSetup();
            return;
        }

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {

                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                         @NonNull QueryProductDetailsResult queryProductDetailsResult) {
                        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                        List<UnfetchedProduct> unfetchedProductList = queryProductDetailsResult.getUnfetchedProductList();

                          if (!productDetailsList.isEmpty())
                          {
                              // The query names one product, so the first entry is the only one
                              // expected.
                              LaunchPurchaseFlow(productDetailsList.get(0));
                          }

                          //Handle Any Unfetched Products
                          if(!unfetchedProductList.isEmpty())
                          {
                              for (UnfetchedProduct product : unfetchedProductList) {
                                  Log.d(TAG, "Unfetched product: " + product.getProductId()
                                                            + ", type: " + product.getProductType()
                                                            + ", status: " + product.getStatusCode());
                              }
                          }
                    }
                }
        );
    }

    /**
     * Clears the setup flag and schedules a reconnect with the growing delay.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        billingSetupComplete = false;
        retryBillingServiceConnectionWithExponentialBackoff();
    }

    /**
     * A non-OK code schedules another attempt with the growing delay. OK resets the delay to 1 s,
     * marks setup complete, then loads prices and current purchases, so every successful connect
     * or reconnect refreshes both.
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: code : " + responseCode + " / message : " + billingResult.getDebugMessage());
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            retryBillingServiceConnectionWithExponentialBackoff();
        } else {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
            billingSetupComplete = true;

            querySkuDetailsAsync();
            refreshPurchasesAsync();
        }
    }

    /**
     * Receives the result of a launched purchase flow. Only an OK result with a list is processed,
     * with knownSkus null so SKUs missing from this partial list keep their state. That path
     * returns before the last line and leaves billingFlowInProcess as it was. Cancel, error,
     * already-owned and other codes only log, then set the flag false.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated");
        Log.d(TAG, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                Log.d(TAG, "onPurchasesUpdated : OK");

                if (null != purchases) {
                    processPurchaseList(purchases, null);
                    return;
                } else {
                    Log.d(TAG, "Null Purchase List Returned from OK response!");
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.d(TAG, "onPurchasesUpdated : USER_CANCELED");
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.d(TAG, "onPurchasesUpdated : DEVELOPER_ERROR");
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " + "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " + "Google Play Console. The SKU product ID must match and the APK you " + "are using must be signed with release keys.");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.d(TAG, "onPurchasesUpdated : ITEM_ALREADY_OWNED");
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            default:
                Log.d(TAG, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
        }
        billingFlowInProcess.postValue(false);
    }

    // 구매 목록새로고침
    public void refreshPurchasesAsync() {
        // Asks the store for all current in-app purchases and feeds them to processPurchaseList
        // with knownInappSKUs. Known ids absent from the answer become UNPURCHASED, and unconsumed
        // or unacknowledged purchases get another pass. Needs the client built by
        // startBillingSetup; a non-OK answer only logs and changes no state.
        Log.d(TAG, "refreshPurchasesAsync");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType( BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        Log.d(TAG, "refreshPurchasesAsync - onQueryPurchasesResponse");
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.e(TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
                        } else {
                            Log.d(TAG, "refreshPurchasesAsync - processPurchaseList");
                            Log.d(TAG, "billingResult.getResponseCode() = " + billingResult.getResponseCode());
                            Log.d(TAG, "list = " + list);

                            processPurchaseList(list, knownInappSKUs);
                        }
                    }
                });

        Log.d(TAG, "Refreshing purchases started.");
    }

    /**
     * Builds the BillingClient once, with this object as purchase listener, pending one-time
     * purchases enabled and automatic service reconnection. It then starts a connection on every
     * call, and the result comes back through onBillingSetupFinished. Repeated calls, such as
     * those from getInstance, reuse the same client and only reconnect.
     */
    public void startBillingSetup(){
        Log.d(TAG, "1.startBillingSetup");
        if(null == billingClient) {
            Log.d(TAG, "2.startBillingSetup - null ");
            billingClient = BillingClient.newBuilder(appActivity)
                                 .setListener(this)
                                 .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                                 .enableAutoServiceReconnection()
                                 .build();
        }

        Log.d(TAG, "3.startBillingSetup");
        // Start the setup. This is asynchronous and the specified listener will be called to provide results when setup is finished.

        billingClient.startConnection(this);
        Log.d(TAG, "4.startBillingSetup - 완료 ");

    }
}
