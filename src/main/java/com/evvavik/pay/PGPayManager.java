package com.evvavik.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvavik.pay.bean.PreOrderInfo;
import com.evvavik.pay.way.Alipay;
import com.evvavik.pay.way.GooglePay;
import com.evvavik.pay.way.PayResult;
import com.evvavik.pay.way.WXPay;
import com.evvavik.util.PGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Process-wide singleton. Results from the pay ways go through mPayResult, and from there to the
 * caller's tPayResult.
 */
public class PGPayManager {

    private static final PGPayManager ourInstance = new PGPayManager();
    /**
     * This is static and set by init. mPayResult dereferences it, so init must run before any
     * payment reports back.
     */
    public static PayResult tPayResult;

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
        // GooglePay gets the internal mPayResult and not the caller's, so the order bookkeeping
        // runs before the caller hears the result.
        googlePay = new GooglePay(activity, mPayResult);
    }
    public PayResult getPayResult() {return mPayResult;}

    /**
     * On finish and on fail, the server is told only if an order id was issued. currentOrder is
     * then dropped, so isGenerateOrder is false for any later callback.
     */
    private PayResult mPayResult = new PayResult() {
        @Override
        public void onPayFinish() {  //支付完成不需要等待

            if (isGenerateOrder()) sendCompleteOrderReq();
            currentOrder = null;
            tPayResult.onPayFinish();
            WXPaying = false;
        }

        @Override
        public void onPayCancel(boolean isCancel) {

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
    public void queryGoogleSkuDetails(List<String> skuItems, GooglePay.QuerySkuDetailsListener listener) {
    }

    /**
     * currentOrder must already be set. Otherwise setPayWay throws NullPointerException.
     */
    public void selectPayWay(String payWay) {
        PGLog.e("selectPayWay:payWay = "+payWay);
        //完成订单信息并发送至服务器生成订单
        currentOrder.setPayWay(payWay);
        generateOrder();
    }


    //向服务发送生成订单信息请求
    private void generateOrder() {
        PGLog.e("generateOrder ");
        // The order request runs on a new thread, off the caller's thread, which may be the UI
        // thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

            }
        });
        thread.start();

    }


    //计费点
    public void startPurchase(String productId) {

    }

    //打开选择支付方式界面
    public void openPayPanel() {

        // mActivity must already be set by init.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


            }
        });
    }

    //根据返回结果生成订单
    private PreOrderInfo ParseOrderInfo(String response) {
        // A null or empty response yields null, and malformed JSON throws JsonSyntaxException.
        Gson gson = new Gson();
        return gson.fromJson(response, PreOrderInfo.class);
    }

    private boolean isGenerateOrder() {
        // An order counts as generated only once it has a non-empty order id.
        return currentOrder != null && !TextUtils.isEmpty(currentOrder.getOrderId());
    }

    //通知服务器支付结果
    private void sendCompleteOrderReq() {


    }

    public void testStartPurchase() {

    }

    /**
     * The annotation has source retention only, so it is gone at runtime. The constants are plain
     * payWay strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayWay {
        String WeiXin = "WeiXin";
        String Alipay = "Alipay";
        String Union = "Union";
        String Google = "Google";
    }
}
