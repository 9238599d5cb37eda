package com.evvavik.pay.way;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.evvavik.pay.bean.PreOrderInfo;
import com.evvavik.util.PGLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Play Billing client. The constructor starts billing setup right away through
 * initGoogleIAP.
 */
public class GooglePay {

    public static final String TAG = "---GooglePay";
    private static final String notifySeverUrl = "http://pay.example/callback/google/checkpay.php";
    /**
     * Maps each in-app product id to itself. The double-brace initializer creates an anonymous
     * HashMap subclass, and that subclass holds a reference to this GooglePay.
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

    ProductDetails prdDetails;
    PreOrderInfo preOrderInfo;

    /**
     * Receives the queried SkuDetails list.
     */
    public interface QuerySkuDetailsListener {
        void end(List<SkuDetails> skuDetails);
    }

    private BillingClient billingClient;
    private PayResult mPayResult;
    private Activity mActivity;

    private Map<String,ProductDetails> productAppMap;
    private List<QueryProductDetailsParams.Product> productList;


    public GooglePay(Activity activity, PayResult mPayResult) {

        // mPayResult and mActivity are assigned before initGoogleIAP, so the setup path can
        // already use them.
        this.mPayResult = mPayResult;
        mActivity = activity;
        initGoogleIAP();
    }

    private void notifyServerPurchaseInfo(Purchase purchase,boolean hasTip) {
        // Each call starts a new thread, so the server notification stays off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }



    /**
     * Consuming a purchase lets the same product be bought again. The result arrives in
     * consumeResponseListener.
     */
    private void consumePurchase(String token) {
        PGLog.d("进行消耗 consumePurchase");
        ConsumeParams consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }


    private void initGoogleIAP() {
    }






    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {


        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {


        }

    };






    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {

        }

        @Override
        public void onBillingServiceDisconnected() {
        }

    };


    private void queryProductDetails() {
    }

    private int reconnectCount;
    private int MaxReconnectCount = 5;

    private void pay() {

    }


    private ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
        @Override
        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {


        }
    };




    private ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String s) {

        }


    };

    private PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
            // Purchases returned by a query are processed with hasTip false.
            processPurchases(list,false);
        }
    };


    public void queryPurchases() {

    }

    /**
     * Always processes with hasTip true, whatever hasTip was passed in.
     */
    private void retryPurchases(List<Purchase> purchases, boolean hasTip){


        processPurchases(purchases, true);
    }


    private void processPurchases(List<Purchase> purchases, boolean hasTip) {


    }

    public void startPurchaseFlow(PreOrderInfo info, PayResult payResult) {

    }

}
