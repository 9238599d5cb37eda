/*
 * Buys in-app products through the Play Billing library. The constructor connects the
 * BillingClient. Once setup succeeds, details for each id in skusInAppDict are cached in
 * productAppMap and owned purchases are fetched. startPurchaseFlow checks the id, the connection
 * and the cache before pay launches Play's flow with the order id attached; Play answers in
 * purchasesUpdatedListener. Each purchased item is then posted to the payment server, and only on
 * its code 0 is it consumed so it can be bought again. Live purchases report to the PayResult;
 * those found at setup are handled silently.
 */
package com.evvavik.pay.way;

import android.app.Activity;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.evvavik.config.PGErrorCode;
import com.evvavik.net.NetRequest;
import com.evvavik.net.RequestResult;
import com.evvavik.pay.bean.PreOrderInfo;
import com.evvavik.util.PGLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePay {

    public static final String TAG = "---GooglePay";
    private static final String notifyServerUrl = "http://pay.example/callback/google/checkpay.php";
    /**
     * Maps the game's product id to the Play product id, currently the same string. Its keys
     * decide which products are queried and which can be bought here.
     */
    private final Map<String, String> skusInAppDict = new HashMap<String, String>() {{
        put("10006", "10006");
        put("10007", "10007");
        put("10011", "10011");
        put("10012", "10012");
        put("10013", "10013");
        put("10014", "10014");
        put("10015", "10015");
        put("10016", "10016");
        put("10033", "10033");
        put("10034", "10034");
        put("10035", "10035");
        put("10036", "10036");
        put("10037", "10037");
        put("10038", "10038");
        put("10040", "10040");
        put("10049", "10049");
        put("10050", "10050");
        put("10051", "10051");
        put("10052", "10052");
        put("10053", "10053");
        put("10065", "10065");

        put("10072", "10072");
        put("10074", "10074");
        put("10075", "10075");

        put("10082", "10082");
        put("10083", "10083");


        put("test001", "test001");
    }};

    /**
     * State of the purchase in progress: preOrderInfo is set by startPurchaseFlow, and prdDetails
     * by pay.
     */
    ProductDetails prdDetails;
    PreOrderInfo preOrderInfo;

    public interface QuerySkuDetailsListener {
        void end(List<SkuDetails> skuDetails);
    }

    private BillingClient billingClient;
    private PayResult mPayResult;
    private Activity mActivity;

    /**
     * Stays null until the first successful details query, so purchases fail until then.
     */
    private Map<String,ProductDetails> productAppMap;
    private List<QueryProductDetailsParams.Product> productList;


    /**
     * The listener given here is replaced by the one passed to each startPurchaseFlow.
     */
    public GooglePay(Activity activity, PayResult mPayResult) {

        this.mPayResult = mPayResult;
        mActivity = activity;
        initGoogleIAP();
    }

    /**
     * With hasTip true, the outcome is reported to mPayResult; with false, only the log shows
     * failures.
     */
    private void notifyServerPurchaseInfo(Purchase purchase,boolean hasTip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                AccountIdentifiers ids = purchase.getAccountIdentifiers();
                // The order id comes back from the profile id that pay set; a purchase without
                // identifiers sends "".
                param.put("orderId", ids == null ? "" : ids.getObfuscatedProfileId());
                // Only the purchase's first product id is sent.
                param.put("productId", purchase.getProducts().get(0));
                param.put("purchaseToken", purchase.getPurchaseToken());
                param.put("purchaseData", purchase.getOriginalJson());
                final RequestResult result = NetRequest.request(notifyServerUrl, param);
                // Continues on the UI thread, where consumeAsync and the listener calls run.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int code;
                        try {
                            // A failed request is turned into a JSONException so it shares the
                            // error path with an unreadable body. For example, FAILED "HTTP 500"
                            // is reported as GoogleNotifySeverException with "HTTP 500".
                            if (result.resultCode != RequestResult.SUCCESS_RESPONSE) {
                                throw new JSONException(result.resultMsg);
                            }
                            code = new JSONObject(result.resultMsg).getInt("code");
                        } catch (JSONException e) {
                            PGLog.e(TAG, "notifyServerPurchaseInfo: " + e.getMessage());
                            if (hasTip) mPayResult.onPayFail(PGErrorCode.GoogleNotifySeverException, String.valueOf(e.getMessage()), true);
                            return;
                        }
                        // A refused purchase is not consumed, so it stays owned and is sent again
                        // by queryPurchases after the next successful setup.
                        if (code != 0) {
                            if (hasTip) mPayResult.onPayFail(PGErrorCode.GoogleLNotifySeverError, "server refused the purchase", true);
                            return;
                        }
                        // The server has the purchase: it is consumed so that it can be bought again.
                        consumePurchase(purchase.getPurchaseToken());
                        // Finish is reported without waiting for the consume result.
                        if (hasTip) mPayResult.onPayFinish();
                    }
                });
            }
        }).start();
    }



    private void consumePurchase(String token) {
        PGLog.d("进行消耗 consumePurchase");
        ConsumeParams consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        // The consume result is only logged.
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }


    private void initGoogleIAP() {
        // Pending one-time purchases are allowed; they arrive in a state other than PURCHASED,
        // which processPurchases skips.
        billingClient = BillingClient.newBuilder(mActivity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection is made asynchronously. isReady stays false until setup finishes, and a
        // purchase started before then fails with GoogleLostConnect.
        billingClient.startConnection(billingClientStateListener);
    }






    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {


        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            // OK with a list sends each purchase to the server and reports the outcome. OK with no
            // list fails as GooglePurchaseNullResult. Any other code, such as ITEM_ALREADY_OWNED,
            // fails as GoogleLostConnect with Play's debug message.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                processPurchases(purchases, true);
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                mPayResult.onPayCancel(true);
            } else if (responseCode == BillingClient.BillingResponseCode.OK) {
                mPayResult.onPayFail(PGErrorCode.GooglePurchaseNullResult, "no purchase in the result", true);
            } else {
                mPayResult.onPayFail(PGErrorCode.GoogleLostConnect, billingResult.getDebugMessage(), true);
            }
        }

    };






    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            PGLog.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            // A setup that is not OK does nothing more here; products and purchases are queried
            // only after OK.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // A successful setup resets the count, so later disconnects get a fresh set of
                // attempts.
                reconnectCount = 0;
                queryProductDetails();
                queryPurchases();
            }
        }

        /**
         * Connects again, MaxReconnectCount times at most in a row.
         */
        @Override
        public void onBillingServiceDisconnected() {
            // The count resets only on a successful setup. Once it reaches the limit, nothing here
            // connects again, isReady stays false and purchases fail with GoogleLostConnect.
            if (reconnectCount < MaxReconnectCount) {
                reconnectCount++;
                billingClient.startConnection(this);
            }
        }

    };


    /**
     * Queries one in-app product for each key in skusInAppDict.
     */
    private void queryProductDetails() {
        productList = new ArrayList<>();
        for (String productId : skusInAppDict.keySet()) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                productDetailsResponseListener);
    }

    /**
     * Consecutive reconnect attempts since the last successful setup.
     */
    private int reconnectCount;
    private int MaxReconnectCount = 5;

    /**
     * Launches Play's purchase flow for the order's product; the order id travels with it.
     */
    private void pay() {
        // startPurchaseFlow has already checked that the mapped id is in productAppMap, so
        // prdDetails is found here.
        prdDetails = productAppMap.get(skusInAppDict.get(preOrderInfo.getProductId()));
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(prdDetails).build()))
                .setObfuscatedProfileId(preOrderInfo.getOrderId())
                .build();
        // This result only says whether Play's flow opened; the purchase outcome arrives later in
        // purchasesUpdatedListener.
        BillingResult result = billingClient.launchBillingFlow(mActivity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            mPayResult.onPayFail(PGErrorCode.GoogleLostConnect, result.getDebugMessage(), true);
        }
    }


    private ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
        @Override
        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
            // On failure the previous cache stays as it was, which is null if no query has
            // succeeded yet.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                PGLog.e(TAG, "queryProductDetails: " + billingResult.getDebugMessage());
                return;
            }
            // The whole cache is replaced. Products Play did not return are missing, and
            // startPurchaseFlow fails them with "does not know".
            productAppMap = new HashMap<>();
            for (ProductDetails details : productDetailsList) {
                productAppMap.put(details.getProductId(), details);
            }
        }
    };




    private ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            PGLog.d(TAG, "onConsumeResponse: " + billingResult.getResponseCode() + " " + purchaseToken);
        }


    };

    private PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
            // Purchases found at setup go through with hasTip false, so they produce no callbacks.
            processPurchases(list,false);
        }
    };


    /**
     * Purchases paid but not yet delivered (the app stopped before the server heard of them) are
     * delivered now, quietly.
     */
    public void queryPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                purchasesResponseListener);
    }

    /**
     * The Play products of the items; none while billing is unavailable.
     */
    public void querySkuDetails(List<String> skuItems, final QuerySkuDetailsListener listener) {
        if (!billingClient.isReady()) {
            listener.end(new ArrayList<SkuDetails>());
            return;
        }
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuItems).setType(BillingClient.SkuType.INAPP).build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        // A null list is replaced with an empty one, so the listener gets a list
                        // in both branches.
                        listener.end(list == null ? new ArrayList<SkuDetails>() : list);
                    }
                });
    }

    private void retryPurchases(List<Purchase> purchases, boolean hasTip){


        processPurchases(purchases, true);
    }


    private void processPurchases(List<Purchase> purchases, boolean hasTip) {
        // Each purchased item starts its own server request; with hasTip true, each one reports a
        // result.
        for (Purchase purchase : purchases) {
            // Pending and other states are skipped and not consumed.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                notifyServerPurchaseInfo(purchase, hasTip);
            }
        }
    }

    /**
     * Buys the order's product on Play: a product Play does not sell here, or billing that is not
     * available, fails at once.
     */
    public void startPurchaseFlow(PreOrderInfo info, PayResult payResult) {
        // Stored before the checks, because pay reads preOrderInfo.
        preOrderInfo = info;
        mPayResult = payResult;
        // Checks run in order: known id, ready connection, cached details. For example, an id
        // missing from skusInAppDict fails with GoogleQuerySkusError before the connection is
        // checked.
        if (!skusInAppDict.containsKey(info.getProductId())) {
            payResult.onPayFail(PGErrorCode.GoogleQuerySkusError, "no Google Play product " + info.getProductId(), true);
        } else if (!billingClient.isReady()) {
            payResult.onPayFail(PGErrorCode.GoogleLostConnect, "Google Play billing is not available", true);
        } else if (productAppMap == null || !productAppMap.containsKey(skusInAppDict.get(info.getProductId()))) {
            payResult.onPayFail(PGErrorCode.GoogleQuerySkusError, "Google Play does not know " + info.getProductId(), true);
        } else {
            pay();
        }
    }

}
