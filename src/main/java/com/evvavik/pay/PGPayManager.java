/*
 * Runs one purchase at a time through a singleton. startPurchase creates currentOrder with the
 * product id and opens PaySelectActivity. The player's choice comes back through selectPayWay,
 * which posts the product, pay way and user credentials to the create-order endpoint on a new
 * thread. Back on the UI thread it parses the issued order, replaces currentOrder with it and
 * hands it to Google Play, Alipay or WeChat Pay. Every pay way reports through mPayResult, which
 * tells the server the order is complete when one was issued, clears the state and forwards the
 * outcome to the caller's PayResult. init must run first.
 */
package com.evvavik.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvavik.config.PGErrorCode;
import com.evvavik.config.URLProvider;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.net.NetRequest;
import com.evvavik.net.RequestResult;
import com.evvavik.pay.ui.PaySelectActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvavik.pay.bean.PreOrderInfo;
import com.evvavik.pay.way.Alipay;
import com.evvavik.pay.way.GooglePay;
import com.evvavik.pay.way.PayResult;
import com.evvavik.pay.way.WXPay;
import com.evvavik.util.PGLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PGPayManager {

    private static final PGPayManager ourInstance = new PGPayManager();
    /**
     * The caller's listener, set by init; mPayResult forwards each final outcome to it.
     */
    public static PayResult tPayResult;

    /**
     * True from the moment an order is handed to WeChat Pay until any outcome arrives through
     * mPayResult.
     */
    public boolean WXPaying;

    private PGPayManager() {
    }

    public static PGPayManager getInstance() {
        return ourInstance;
    }


    private Activity mActivity;
    private static final String TAG = "---PGPayManager";
    private PreOrderInfo currentOrder;
    private GooglePay googlePay;
    private Alipay alipay;
    private WXPay wxPay;


    public void init(Activity activity, PayResult payResult) {
        tPayResult = payResult;
        mActivity = activity;
        // GooglePay gets the wrapper listener, not the caller's, so its results also complete the
        // order and clear the state.
        googlePay = new GooglePay(activity, mPayResult);
    }
    /**
     * Screens such as PaySelectActivity report through this wrapper so the same cleanup runs.
     */
    public PayResult getPayResult() {return mPayResult;}
    public WXPay getWXPay() {return wxPay;}

    private PayResult mPayResult = new PayResult() {
        @Override
        public void onPayFinish() {  //支付完成不需要等待

            // sendCompleteOrderReq copies the order id and product id synchronously, so it must
            // run before currentOrder is cleared on the next line.
            if (isGenerateOrder()) sendCompleteOrderReq();
            currentOrder = null;
            tPayResult.onPayFinish();
            WXPaying = false;
        }

        @Override
        public void onPayCancel(boolean isCancel) {
            // A cancel after the order was issued also sends the complete-order request.
            if (isGenerateOrder()) sendCompleteOrderReq();
            currentOrder = null;
            tPayResult.onPayCancel(isCancel);
            WXPaying = false;
        }

        @Override
        public void onPayFail(int completeStatus, String message, boolean isInit) {

            //支付失败不重试
            if (isGenerateOrder()) sendCompleteOrderReq();
            currentOrder = null;
            tPayResult.onPayFail(completeStatus, message, isInit);
            WXPaying = false;
        }
    };
    /**
     * Needs init to have run, because googlePay is created only there.
     */
    public void queryGoogleSkuDetails(List<String> skuItems, GooglePay.QuerySkuDetailsListener listener) {
        googlePay.querySkuDetails(skuItems, listener);
    }

    /**
     * Expects currentOrder to have been set by startPurchase.
     */
    public void selectPayWay(String payWay) {
        PGLog.e("selectPayWay:payWay = "+payWay);
        //完成订单信息并发送至服务器生成订单
        currentOrder.setPayWay(payWay);
        // generateOrder reads currentOrder later on its own thread, so the pay way must already be
        // set on it.
        generateOrder();
    }


    //向服务发送生成订单信息请求
    private void generateOrder() {
        PGLog.e("generateOrder ");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread because request blocks. With no current user, accountId and
                // token are sent empty.
                User user = UserManager.getInstance().getCurrentUser();
                Map<String, String> param = new HashMap<>();
                param.put("productId", currentOrder.getProductId());
                param.put("payWay", currentOrder.getPayWay());
                param.put("accountId", user == null ? "" : user.getAccountId());
                param.put("token", user == null ? "" : user.getToken());
                final RequestResult result = NetRequest.request(URLProvider.getURL(URLProvider.URLCode.CREATE_ORDER), param);
                // The reply is handled on the UI thread, so failure callbacks and pay-way launches
                // happen there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure fails the purchase with the request's message, for
                        // example "HTTP 500".
                        if (result.resultCode != RequestResult.SUCCESS_RESPONSE) {
                            mPayResult.onPayFail(PGErrorCode.GenerateOrderError, result.resultMsg, true);
                            return;
                        }
                        PreOrderInfo order;
                        try {
                            JSONObject reply = new JSONObject(result.resultMsg);
                            // The reply is an envelope where code 0 means issued. For example,
                            // {"code":3,"msg":"busy"} fails with "busy", and a missing msg gives
                            // "".
                            if (reply.getInt("code") != 0) {
                                mPayResult.onPayFail(PGErrorCode.GenerateOrderError, reply.optString("msg"), true);
                                return;
                            }
                            // The data object is serialized again and read by Gson into a
                            // PreOrderInfo; a missing data field throws JSONException and fails as
                            // a parse error.
                            order = ParseOrderInfo(reply.getJSONObject("data").toString());
                        } catch (JSONException | JsonSyntaxException e) {
                            mPayResult.onPayFail(PGErrorCode.GenerateOrderParseError, String.valueOf(e.getMessage()), true);
                            return;
                        }
                        // From here the order carries the server's order id, so isGenerateOrder is
                        // true and any outcome sends the complete-order request.
                        currentOrder = order;
                        startPurchaseFlow(order);
                    }
                });
            }
        });
        thread.start();

    }


    //计费点
    /**
     * Starts an order for the product; the player picks its pay way on the pay-way screen.
     */
    public void startPurchase(String productId) {
        PGLog.e("startPurchase: " + productId);
        // Replaces any order already held with a new one that has only the product id.
        currentOrder = new PreOrderInfo();
        currentOrder.setProductId(productId);
        openPayPanel();
    }

    //打开选择支付方式界面
    public void openPayPanel() {

        // Posted to the UI thread so startPurchase can be called from any thread. A failure to
        // start the screen is reported as OpenPayPanelError.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(mActivity, PaySelectActivity.class);
                    intent.putExtra(PaySelectActivity.PRODUCT_ID, currentOrder.getProductId());
                    mActivity.startActivity(intent);
                } catch (RuntimeException e) {
                    mPayResult.onPayFail(PGErrorCode.OpenPayPanelError, String.valueOf(e.getMessage()), true);
                }
            }
        });
    }

    /**
     * Hands the issued order to its pay way; Alipay and WeChat Pay are made when first chosen.
     */
    private void startPurchaseFlow(PreOrderInfo order) {
        // Matches the PayWay strings. "Union" has no case and reaches the default failure.
        switch (order.getPayWay()) {
            case PayWay.Google:
                googlePay.startPurchaseFlow(order, mPayResult);
                break;
            case PayWay.Alipay:
                // Created on first use and reused by later Alipay orders.
                if (alipay == null) alipay = new Alipay(mActivity);
                alipay.startPurchaseFlow(order, mPayResult);
                break;
            case PayWay.WeiXin:
                if (wxPay == null) wxPay = new WXPay(mActivity);
                // Set before sendReq. If WeChat rejects the request at once, onPayFail clears it
                // again.
                WXPaying = true;
                wxPay.startPurchaseFlow(order, mPayResult);
                break;
            default:
                mPayResult.onPayFail(PGErrorCode.OpenPayPanelError, "no pay way " + order.getPayWay(), true);
        }
    }

    //根据返回结果生成订单
    private PreOrderInfo ParseOrderInfo(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, PreOrderInfo.class);
    }

    /**
     * An order counts as issued only when it carries a non-empty order id. The order from
     * startPurchase has none, so failures before the server replies send no complete-order
     * request.
     */
    private boolean isGenerateOrder() {
        return currentOrder != null && !TextUtils.isEmpty(currentOrder.getOrderId());
    }

    //通知服务器支付结果
    private void sendCompleteOrderReq() {
        // Values are copied now, on the calling thread, because the caller clears currentOrder
        // right after.
        final Map<String, String> param = new HashMap<>();
        param.put("orderId", currentOrder.getOrderId());
        param.put("productId", currentOrder.getProductId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The server's answer is only logged; the request is not retried.
                RequestResult result = NetRequest.request(URLProvider.getURL(URLProvider.URLCode.COMPLETE_ORDER), param);
                PGLog.e(TAG, "completeOrder " + param.get("orderId") + ": " + result.resultMsg);
            }
        }).start();
    }

    /**
     * Uses product id "test001", which GooglePay also lists.
     */
    public void testStartPurchase() {
        startPurchase("test001");
    }

    /**
     * Plain String constants with source retention, used as pay-way values in the switch and on
     * the pay screen.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayWay {
        String WeiXin = "WeiXin";
        String Alipay = "Alipay";
        String Union = "Union";
        String Google = "Google";
    }
}
