package com.evvavik.pay.way;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evvavik.pay.bean.PreOrderInfo;
import com.evvavik.util.PGCommonUtil;
import com.evvavik.util.PGLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay {

    /**
     * This is static, so every instance uses the id read by the most recently constructed WXPay.
     */
    public static String APP_ID = "";
    Activity mActivity;
    PayResult mPayResult;


    private IWXAPI api;



    public WXPay(Activity activity) {
        mActivity = activity;
        // Read from the com.evvavik.wxpay manifest meta-data. It must be set before Init, which
        // creates and registers the API with it.
        APP_ID = PGCommonUtil.getStrMetaData("com.evvavik.wxpay", activity);
        PGLog.e("wxappid="+APP_ID);
        Init();

    }

    public void Init() {
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
        api.registerApp(APP_ID);
        // Registers the app id again each time the refresh broadcast arrives. Each Init call adds
        // one more receiver.
        mActivity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }








    public void startPurchaseFlow(PreOrderInfo info, PayResult payResult) {

    }
}
