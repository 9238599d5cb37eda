package com.evvavik.pay.way;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evvavik.config.PGErrorCode;
import com.evvavik.pay.bean.PreOrderInfo;
import com.evvavik.util.PGCommonUtil;
import com.evvavik.util.PGLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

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








    /**
     * Hands the order's pay request to WeChat, whose answer comes back to the app later; a request
     * WeChat does not take (no WeChat here) fails at once.
     */
    public void startPurchaseFlow(PreOrderInfo info, PayResult payResult) {
        mPayResult = payResult;
        PayReq req = new PayReq();
        try {
            JSONObject payInfo = new JSONObject(info.getPayInfo());
            req.appId = payInfo.getString("appId");
            req.partnerId = payInfo.getString("partnerId");
            req.prepayId = payInfo.getString("prepayId");
            req.packageValue = payInfo.getString("packageValue");
            req.nonceStr = payInfo.getString("nonceStr");
            req.timeStamp = payInfo.getString("timeStamp");
            req.sign = payInfo.getString("sign");
        } catch (JSONException | NullPointerException e) {
            payResult.onPayFail(PGErrorCode.ParseOrderInfoError, "wechat pay info: " + e.getMessage(), true);
            return;
        }
        if (!api.sendReq(req)) {
            payResult.onPayFail(PGErrorCode.OpenPayPanelError, "WeChat did not take the pay request", true);
        }
    }

    /**
     * WeChat's answer to the pay request, handed on by WXPayEntryActivity: paid, left by the
     * player, or failed with WeChat's code and text.
     */
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mPayResult.onPayFinish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mPayResult.onPayCancel(true);
        } else {
            mPayResult.onPayFail(resp.errCode, "wechat pay " + resp.errCode + " " + resp.errStr, true);
        }
    }
}
