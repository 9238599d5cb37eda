package com.evvavik;

import android.app.Activity;

import com.evvavik.config.PGErrorCode;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.way.LoginType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts HTTP results for checkVerifyCode. Failures pass failCode and msg straight to onCheckFail;
 * success is read here, with the stored activity for its messages.
 */
class PGCore$8 implements com.evvavik.PGCore.SendHttpRequestCallback {
    final /* synthetic */ com.evvavik.PGCore this$0;
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ com.evvavik.PGCore.CheckVerifyCodeCallback val$checkVerifyCodeCallback;

    PGCore$8(com.evvavik.PGCore core, com.evvavik.PGCore.CheckVerifyCodeCallback callback, Activity activity) {
        super();
        this.this$0 = core;
        this.val$checkVerifyCodeCallback = callback;
        this.val$activity = activity;
    }

    /**
     * The code was right: the reply's account becomes the current user (its phone user, made on
     * its first login) and the caller goes on.
     */
    @Override
    public void onRequestSuccess(String response) {
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            String areaCode = data.getString("area_code");
            String phone = data.getString("phone");
            User user = UserManager.getInstance().getUserByPhone(phone, areaCode);
            if (user == null) {
                user = new User();
                user.setLoginType(LoginType.Phone);
                user.setPhone(phone);
                user.setPhoneAreaCode(areaCode);
                user.setDisplayName(phone);
            }
            user.setAccountId(data.getString("accountId"));
            user.setToken(data.getString("token"));
            this$0.accountId = user.getAccountId();
            UserManager.getInstance().SetCurrentUser(user);
            this.val$checkVerifyCodeCallback.onCheckSuccess(areaCode, phone);
        } catch (JSONException e) {
            this.val$checkVerifyCodeCallback.onCheckFail(PGErrorCode.PARSE_ERROR, val$activity.getString(R.string.parse_exception));
        }
    }

    @Override
    public void onRequestFail(int failCode, String msg) {
        this.val$checkVerifyCodeCallback.onCheckFail(failCode, msg);
    }
}
