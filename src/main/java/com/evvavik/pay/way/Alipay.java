/*
 * Pays an issued order with the Alipay SDK. startPurchaseFlow stores the listener and runs
 * PayTask.payV2 on a new thread, because that call blocks until payment ends. Its result map goes
 * to a Handler on the main looper, which turns the resultStatus into finish, cancel or fail on the
 * main thread.
 */
package com.evvavik.pay.way;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evvavik.pay.bean.PreOrderInfo;

import java.util.Map;

public class Alipay {


    protected static final int SDK_PAY_FLAG = 1;
    // Alipay's resultStatus for a paid order, and for one the user left unpaid
    private static final String PAID = "9000";
    private static final String CANCELLED = "6001";
    Activity mActivity;
    PayResult mPayResult;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what are ignored.
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            // A missing status becomes the text "null" and matches neither constant.
            String status = String.valueOf(result.get("resultStatus"));
            if (PAID.equals(status)) {
                mPayResult.onPayFinish();
            } else if (CANCELLED.equals(status)) {
                mPayResult.onPayCancel(true);
            } else {
                // Any other status is passed on as the failure code; for example, "4000" calls
                // onPayFail(4000, "alipay 4000 <memo>", true).
                mPayResult.onPayFail(Integer.parseInt(status), "alipay " + status + " " + result.get("memo"), true);
            }
        }
    };

    public Alipay(Activity activity) {
        mActivity = activity;
    }

    private void launchPurchase(String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(payInfo, true);
                mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, result));
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void startPurchaseFlow(PreOrderInfo info, PayResult payResult) {
        mPayResult = payResult;
        launchPurchase(info.getPayInfo());
    }
}
