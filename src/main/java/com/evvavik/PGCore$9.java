package com.evvavik;

import android.app.Activity;

import com.evvavik.config.PGErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts HTTP results for checkToken. Failures pass failCode and msg straight to onCheckFail;
 * success is read here, with the stored activity for its messages.
 */
class PGCore$9 implements com.evvavik.PGCore.SendHttpRequestCallback {
    final /* synthetic */ com.evvavik.PGCore this$0;
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ com.evvavik.PGCore.CheckTokenCallback val$checkTokenCallback;


    PGCore$9(com.evvavik.PGCore core, com.evvavik.PGCore.CheckTokenCallback callback, Activity activity) {
        super();
        this.this$0 = core;
        this.val$checkTokenCallback = callback;
        this.val$activity = activity;
    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            this.val$checkTokenCallback.onCheckSuccess(data.getString("accountId"), data.getString("token"));
        } catch (JSONException e) {
            this.val$checkTokenCallback.onCheckFail(PGErrorCode.PARSE_ERROR, val$activity.getString(R.string.parse_exception));
        }
    }

    @Override
    public void onRequestFail(int failCode, String msg) {
        this.val$checkTokenCallback.onCheckFail(failCode, msg);
    }
}
