/*
 * WeChat login. A manual login sends an auth request through the WeChat SDK, and the code in
 * WeChat's answer is verified with the server once that answer reaches onResp. An auto login sends
 * the saved openid to the server directly. Both paths meet in sendLoginReq, which asks the server
 * on a new thread and builds the user info wholly from the reply. onResp is not an SDK override,
 * so whatever receives WeChat's answer must call it after startLogin has set the result listener.
 */
package com.evvavik.login.way;

import android.app.Activity;

import com.evvavik.config.PGErrorCode;
import com.evvavik.config.URLProvider;
import com.evvavik.net.NetRequest;
import com.evvavik.net.RequestResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WeChatLogin extends ThirdLogin {
    public static final String TAG = "---QQLogin";
    private Activity mainActivity;
    private IWXAPI api;

    public WeChatLogin(Activity activity){
        mainActivity = activity;
        loginType = LoginType.WeChat;
        // The true argument asks the SDK to check the app signature, and the app is registered
        // with WeChat right after.
        api = WXAPIFactory.createWXAPI(mainActivity,"<WECHAT_APP_ID>", true);
        api.registerApp("<WECHAT_APP_ID>");
    }

    @Override
    public void manualLogin(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // Nothing comes back here. WeChat replies later, and the login goes on only when that
        // reply reaches onResp.
        api.sendReq(req);
    }

    @Override
    public void autoLogin(Activity activity, String openId) {
        verifyAutoLogin(openId);
    }

    private void verifyAuthCode(String code){
        Map<String,String> map = new HashMap<>();
        map.put("authCode",code);
        // The auth code goes to the manual login URL, while openid auto login uses the auto login URL.
        sendLoginReq(URLProvider.getURL(URLProvider.URLCode.WX_MANUAL_LOGIN_URL),map);
    }

    private void verifyAutoLogin(String openId){
        Map<String,String> map = new HashMap<>();
        map.put("openid",openId);
        sendLoginReq(URLProvider.getURL(URLProvider.URLCode.WX_AUTO_LOGIN_URL),map);
    }

    private void sendLoginReq(String url,Map<String,String> paramMap){
        // NetRequest.request returns its result directly, so it runs on its own thread and the
        // listener is called from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestResult result = NetRequest.request(url, paramMap);
                try {
                    if (result.resultCode != RequestResult.SUCCESS_RESPONSE) {
                        throw new JSONException(result.resultMsg);
                    }
                    JSONObject reply = new JSONObject(result.resultMsg);
                    if (reply.getInt("code") != 0) {
                        loginResult.onLoginFail(loginType, loginWay, PGErrorCode.WeChatLoginError, reply.optString("msg"));
                        return;
                    }
                    JSONObject data = reply.getJSONObject("data");
                    // Open id, nickname and token all come from the server's data, and a missing
                    // one throws and reports WeChatLoginException.
                    loginResult.onLoginSuccess(loginType, loginWay, data.getString("accountId"),
                            new ThirdUserInfo(data.getString("openId"), data.getString("nickname"), data.getString("token")));
                } catch (JSONException e) {
                    loginResult.onLoginFail(loginType, loginWay, PGErrorCode.WeChatLoginException, e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public void logout(Activity activity) {

    }

    /**
     * WeChat's answer to the auth request: its code is verified with the server; a refusal or a
     * cancel ends the login.
     */
    public void onResp(BaseResp baseResp) {
        // A response that is not an auth answer, or any non-OK code such as a user cancel, reports
        // WeChatLoginAuthCodeError with the code and text.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            verifyAuthCode(((SendAuth.Resp) baseResp).code);
        } else {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.WeChatLoginAuthCodeError, "wechat auth: " + baseResp.errCode + " " + baseResp.errStr);
        }
    }
}
