package com.evvavik.pay.way.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvavik.pay.PGPayManager;
import com.evvavik.pay.way.WXPay;
import com.evvavik.util.PGLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Entry activity WeChat calls back into with its answer to a pay request. handleIntent passes each
 * incoming intent to onReq or onResp on this handler.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPay.APP_ID, false);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        this.finish();
    }

    /**
     * Hands WeChat's pay answer to the WXPay that sent the request, while one is in flight, and
     * closes.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        PGLog.d("WXPayEntryActivity onResp " + baseResp.errCode);
        if (PGPayManager.getInstance().WXPaying) {
            PGPayManager.getInstance().getWXPay().onResp(baseResp);
        }
        this.finish();
    }
}
