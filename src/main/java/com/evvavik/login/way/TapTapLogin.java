/*
 * Runs a TapTap login in two stages. First, TapTap's SDK (or, for an automatic login, the saved
 * user) supplies an open id, a name and a token. Then verifyTapTapLogin sends the open id and
 * token to the account server. Each outcome is reported through the inherited loginResult with
 * this class's loginType and loginWay: success carries the server's account id, and failure
 * carries a TapTap error code.
 */
package com.evvavik.login.way;

import android.app.Activity;

import com.evvavik.config.PGErrorCode;
import com.evvavik.config.URLProvider;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.net.NetRequest;
import com.evvavik.net.RequestResult;
import com.taptap.sdk.core.TapTapRegion;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in through TapTap's login SDK; the account server verifies TapTap's answer (its token and
 * the player's open id) before the player is logged in.
 */
public class TapTapLogin extends ThirdLogin {
    public TapTapLogin(Activity activity) {
        loginType = LoginType.TapTap;
        // The SDK is initialised with the application context, not the activity passed in.
        TapTapSdk.init(activity.getApplicationContext(),
                new TapTapSdkOptions("<TAPTAP_CLIENT_ID>", "<TAPTAP_CLIENT_TOKEN>", TapTapRegion.CN));
    }

    /**
     * TapTap's answer to a manual login.
     */
    final TapTapCallback<TapTapAccount> loginCallback = new TapTapCallback<TapTapAccount>() {
        @Override
        public void onSuccess(TapTapAccount account) {
            verifyTapTapLogin(account.getOpenId(), account.getName(), account.getAccessToken().getKid());
        }

        @Override
        public void onCancel() {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.TaptapLoginCancel, "taptap login cancel");
        }

        @Override
        public void onFail(TapTapException e) {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.TaptapLoginError, "taptap login onFail: " + e.getMessage());
        }
    };

    @Override
    public void manualLogin(Activity activity) {
        try {
            // The result arrives later through loginCallback; only exceptions thrown during the
            // call itself reach the catch below.
            com.taptap.sdk.login.TapTapLogin.loginWithScopes(activity, new String[]{"public_profile"}, loginCallback);
        } catch (RuntimeException e) {
            // String.valueOf turns a null message into the text "null" rather than passing null
            // on.
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.TaptapLoginException, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Logs the saved TapTap user in again with the token it last logged in with.
     */
    @Override
    public void autoLogin(Activity activity, String openId) {
        User user = UserManager.getInstance().getUserByOpenId(openId, LoginType.TapTap);
        if (user == null || user.getToken() == null) {
            // A user that is missing, or was saved without a token, cannot be sent again, so this
            // fails without any network request.
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.TaptapLoginCacheInvalid, "no saved TapTap user " + openId);
            return;
        }
        verifyTapTapLogin(openId, user.getDisplayName(), user.getToken());
    }

    @Override
    public void logout(Activity activity) {
        com.taptap.sdk.login.TapTapLogin.logout();
    }

    /**
     * The server's yes logs the TapTap user in; its no is a failure to attain the user, and no
     * readable reply an exception.
     */
    private void verifyTapTapLogin(String openId, String name, String token) {
        Map<String, String> param = new HashMap<>();
        param.put("openId", openId);
        param.put("token", token);
        NetRequest.send(URLProvider.getURL(URLProvider.URLCode.TapTap_LOGIN_VERIFY_URL), param, false, requestResult -> {
            try {
                // A failed request is rethrown as JSONException so it ends in the same catch as an
                // unreadable reply and is reported as TaptapLoginException.
                if (requestResult.resultCode != RequestResult.SUCCESS_RESPONSE) {
                    throw new JSONException(requestResult.resultMsg);
                }
                JSONObject reply = new JSONObject(requestResult.resultMsg);
                if (reply.getInt("code") != 0) {
                    // optString gives an empty message when the reply has no msg.
                    loginResult.onLoginFail(loginType, loginWay, PGErrorCode.TaptapAttainUserInfoFail, reply.optString("msg"));
                    return;
                }
                // A reply without data or accountId throws here and is also reported as an
                // exception; a null name is replaced by the open id as the shown name.
                loginResult.onLoginSuccess(loginType, loginWay, reply.getJSONObject("data").getString("accountId"),
                        new ThirdUserInfo(openId, name == null ? openId : name, token));
            } catch (JSONException e) {
                loginResult.onLoginFail(loginType, loginWay, PGErrorCode.TaptapLoginException, e.getMessage());
            }
        });
    }
}
