/*
 * Turns the server's answer to a Google token check into the login outcome, using the
 * GoogleLogin's result listener, type and way.
 */
package com.evvavik.login.way;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.evvavik.config.PGErrorCode;
import com.evvavik.net.RequestCallback;
import com.evvavik.net.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

class GoogleLoginCallback implements RequestCallback {
    final GoogleLogin googleLogin;
    final GoogleIdTokenCredential googleIdTokenCredential;
    GoogleLoginCallback(GoogleLogin googleLogin, GoogleIdTokenCredential googleIdTokenCredential){
        this.googleLogin = googleLogin;
        this.googleIdTokenCredential = googleIdTokenCredential;
    }

    /**
     * The server's yes logs the Google user in; its no is a verify error, and no readable reply a
     * verify exception.
     */
    @Override
    public void onFinished(RequestResult requestResult) {
        try {
            if (requestResult.resultCode != RequestResult.SUCCESS_RESPONSE) {
                // A failed request is thrown as a JSONException with its message, so transport
                // errors and unreadable replies both end as GoogleLoginVerifyException.
                throw new JSONException(requestResult.resultMsg);
            }
            JSONObject response = new JSONObject(requestResult.resultMsg);
            // A reply without a code field throws and counts as unreadable. A non-zero code
            // reports the server's msg, or an empty string if msg is absent.
            if (response.getInt("code") != 0) {
                googleLogin.loginResult.onLoginFail(googleLogin.loginType, googleLogin.loginWay, PGErrorCode.GoogleLoginVerifyError, response.optString("msg"));
                return;
            }
            // Success needs data.accountId, and the user info comes from the Google credential,
            // not from the reply.
            googleLogin.loginResult.onLoginSuccess(googleLogin.loginType, googleLogin.loginWay,
                    response.getJSONObject("data").getString("accountId"), googleLogin.generateThirdUserInfo(googleIdTokenCredential));
        } catch (JSONException e) {
            googleLogin.loginResult.onLoginFail(googleLogin.loginType, googleLogin.loginWay, PGErrorCode.GoogleLoginVerifyException, e.getMessage());
        }
    }
}
