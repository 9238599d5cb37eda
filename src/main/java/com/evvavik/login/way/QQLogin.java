/*
 * QQ login through the Tencent SDK. Manual and auto logins both call the SDK's login and differ
 * only in the listener, whose errors map to QQLoginError or QQLoginCacheInvalid. A completed login
 * lands in keepSessionAndVerify, which stores the token, expiry and open id in fields and posts
 * them to the server. QQLoginResponseCallback then reads those fields to build the user info.
 * Activity results reach the SDK through onActivityResult.
 */
package com.evvavik.login.way;

import android.app.Activity;
import android.content.Intent;

import com.evvavik.config.PGCommonConst;
import com.evvavik.config.PGErrorCode;
import com.evvavik.config.URLProvider;
import com.evvavik.net.NetRequest;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class QQLogin extends ThirdLogin {
    public static final String TAG = "---QQLogin";
    private Activity mainActivity;
    private Tencent mTencent;

    public QQLogin(Activity activity){
        mainActivity = activity;
        loginType = LoginType.QQ;
        // The SDK's permission flag is set before the instance is created, and the instance is
        // built with the application context and the app's authorities constant.
        Tencent.setIsPermissionGranted(true);
        mTencent = Tencent.createInstance("<QQ_APP_ID>",mainActivity.getApplicationContext(),
                PGCommonConst.APP_AUTHORITIES);
    }

    @Override
    public void logout(Activity activity) {
        // Logout is skipped when the SDK holds no valid session.
        if (mTencent.isSessionValid()){
            mTencent.logout(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK reads the returned data and answers loginListener.
        Tencent.onActivityResultData(requestCode,resultCode,data,loginListener);
    }

    /**
     * QQ logs its saved session in again; with none, the login is asked anew.
     */
    @Override
    public void autoLogin(Activity activity, String openId) {
        mTencent.login(activity, "all", autoLoginListener);
    }

    @Override
    public void manualLogin(Activity activity) {
        // "all" requests every QQ permission scope, and the answer comes to loginListener.
        mTencent.login(activity, "all", loginListener);
    }

    IUiListener loginListener = new DefaultUiListener(){

        @Override
        public void onComplete(Object response) {
            keepSessionAndVerify(response);
        }

        @Override
        public void onError(UiError e) {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.QQLoginError, "qq login onError: " + e.errorCode + " " + e.errorMessage);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            // Every cancel in this class reports QQLoginCancel. Only the message tells manual,
            // user-info and auto login apart.
            loginResult.onLoginFail(loginType,loginWay,PGErrorCode.QQLoginCancel,"qq login onCancel");
        }
    };

    IUiListener getUserInfoListener = new DefaultUiListener(){
        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError uiError) {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.QQLoginError, "qq user info onError: " + uiError.errorCode + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            loginResult.onLoginFail(loginType,loginWay,PGErrorCode.QQLoginCancel,"qq login cancel");
        }
    };

    IUiListener autoLoginListener = new DefaultUiListener(){

        @Override
        public void onComplete(Object response) {
            keepSessionAndVerify(response);
        }

        @Override
        public void onError(UiError uiError) {
            // Here an error means the saved session could not be used, so it reports
            // QQLoginCacheInvalid rather than QQLoginError.
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.QQLoginCacheInvalid, "qq auto login onError: " + uiError.errorCode + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            loginResult.onLoginFail(loginType,loginWay,PGErrorCode.QQLoginCancel,"qq auto login cancel");
        }
    };

    /**
     * These session fields stay set after the server call so QQLoginResponseCallback can read the
     * open id and token. A newer login overwrites them.
     */
    String qqToken;
    String qqExpires;
    String qqOpenId;
    /**
     * 获取相关的用户信息，并验证当前登录
     */
    private void attainAndVerifyUserInfo(Object response) {
        Map<String, String> param = new HashMap<>();
        param.put("openid", qqOpenId);
        param.put("access_token", qqToken);
        param.put("expires_in", qqExpires);
        // The raw QQ response travels with the callback, together with this login.
        NetRequest.send(URLProvider.getURL(URLProvider.URLCode.QQ_LOGIN_URL), param, false, new QQLoginResponseCallback(this, response));
    }

    /**
     * Keeps the session QQ answered with (token, expiry, openid) and has the server verify it.
     */
    private void keepSessionAndVerify(Object response) {
        // A response that is not a JSONObject is read as empty, so it fails the check below. For
        // example, a token "t" with an empty openid reports QQLoginCallbackParamsError.
        JSONObject session = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
        qqToken = session.optString("access_token");
        qqExpires = session.optString("expires_in");
        qqOpenId = session.optString("openid");
        // An empty expiry is not checked and is sent on as an empty string.
        if (qqToken.isEmpty() || qqOpenId.isEmpty()) {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.QQLoginCallbackParamsError, "qq login answered without a session");
            return;
        }
        attainAndVerifyUserInfo(response);
    }
}
