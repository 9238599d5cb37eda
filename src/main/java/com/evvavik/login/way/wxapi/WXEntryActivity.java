/*
 * Receives callbacks from the WeChat SDK. onCreate creates the API and passes the launching intent
 * to handleIntent, which calls back onReq or onResp on this activity; onNewIntent does the same
 * for an intent that reaches an existing instance. Both callbacks finish the activity, so it lives
 * for one callback. System UI is hidden on resume and whenever the window regains focus.
 */
package com.evvavik.login.way.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvavik.login.LoginManager;
import com.evvavik.login.way.LoginType;
import com.evvavik.login.way.ThirdLogin;
import com.evvavik.login.way.WeChatLogin;
import com.evvavik.util.PGCommonUtil;
import com.evvavik.util.PGLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PGLog.d("WXEntryActivity onCreate");
        // The api is created before handleIntent runs, and onNewIntent relies on onCreate having
        // set it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //必须要调用此方法
        setIntent(intent);
        // The new intent goes through handleIntent too, so a repeated launch also reaches onReq or
        // onResp.
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        PGLog.d(String.format("onReq openId= %s; transaction=%s", baseReq.openId, baseReq.transaction));
        this.finish();
    }

    /**
     * Hands WeChat's answer to the WeChat login, where one is registered, and closes.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Only a registered login that is a WeChatLogin gets the response; any other result drops
        // it, and the activity closes either way.
        ThirdLogin weChatLogin = LoginManager.getInstance().getThirdLogin(LoginType.WeChat);
        if (weChatLogin instanceof WeChatLogin) {
            ((WeChatLogin) weChatLogin).onResp(baseResp);
        }
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PGCommonUtil.hideSystemUI(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides system UI again when focus returns, not only on resume.
        if (hasFocus) {
            PGCommonUtil.hideSystemUI(this);
        }
    }
}
