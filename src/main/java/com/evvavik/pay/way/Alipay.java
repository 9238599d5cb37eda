package com.evvavik.pay.way;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evvavik.pay.bean.PreOrderInfo;

public class Alipay {


    protected static final int SDK_PAY_FLAG = 1;
    Activity mActivity;
    PayResult mPayResult;
    /**
     * Bound to the main looper, so messages posted from the pay thread are handled on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    public Alipay(Activity activity) {
        mActivity = activity;
    }

    /**
     * The pay call runs on its own new thread, off the UI thread.
     */
    private void launchPurchase(String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void startPurchaseFlow(PreOrderInfo info, PayResult payResult) {

    }
}
