/*
 * Turns the server's answer to a QQ session check into the login outcome through the QQLogin's
 * result listener.
 */
package com.evvavik.login.way;

import com.evvavik.config.PGErrorCode;
import com.evvavik.net.RequestCallback;
import com.evvavik.net.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the QQLogin and the raw QQ response to the handling of the server's reply.
 */
class QQLoginResponseCallback implements RequestCallback {
    final QQLogin qqLogin;
    final Object response;
    QQLoginResponseCallback(QQLogin qqLogin, Object response){
        this.qqLogin = qqLogin;
        this.response = response;
    }

    @Override
    public void onFinished(RequestResult requestResult) {
        try {
            if (requestResult.resultCode != RequestResult.SUCCESS_RESPONSE) {
                // A failed request becomes a JSONException, so transport failures and unreadable
                // replies both report QQLoginException.
                throw new JSONException(requestResult.resultMsg);
            }
            JSONObject reply = new JSONObject(requestResult.resultMsg);
            if (reply.getInt("code") != 0) {
                // A non-zero code reports QQLoginError with the server's msg, the same error code
                // an SDK error uses.
                qqLogin.loginResult.onLoginFail(qqLogin.loginType, qqLogin.loginWay, PGErrorCode.QQLoginError, reply.optString("msg"));
                return;
            }
            JSONObject data = reply.getJSONObject("data");
            // The nickname comes from the reply, while the open id and token come from the
            // QQLogin's fields, which must still hold this session.
            qqLogin.loginResult.onLoginSuccess(qqLogin.loginType, qqLogin.loginWay, data.getString("accountId"),
                    new ThirdUserInfo(qqLogin.qqOpenId, data.getString("nickname"), qqLogin.qqToken));
        } catch (JSONException e) {
            qqLogin.loginResult.onLoginFail(qqLogin.loginType, qqLogin.loginWay, PGErrorCode.QQLoginException, e.getMessage());
        }
    }
}
