package com.evvavik;

import android.app.Activity;

import com.evvavik.config.PGErrorCode;
import com.evvavik.net.NetRequest;
import com.evvavik.net.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Carries one HTTP request's params, url, activity and callback. Its static helpers report the
 * outcome to that callback.
 */
class PGCore$11 implements Runnable {
    final /* synthetic */ com.evvavik.PGCore this$0;
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ com.evvavik.PGCore.SendHttpRequestCallback val$sendHttpRequestCallback;
    final /* synthetic */ Map val$params;
    final /* synthetic */ String val$url;

    PGCore$11(com.evvavik.PGCore core, Map params, String url, Activity activity, com.evvavik.PGCore.SendHttpRequestCallback callback) {
        super();
        this.this$0 = core;
        this.val$params = params;
        this.val$url = url;
        this.val$activity = activity;
        this.val$sendHttpRequestCallback = callback;
    }

    /**
     * Runs the request on the executor's thread, then reports on the main thread: a reply with
     * code 0 succeeds; another code is the server's refusal (code 3 with its message); a reply
     * that is not JSON fails to parse (code 1); no reply at all is a network error (code 2).
     */
    @Override
    public void run() {
        final RequestResult result = NetRequest.request(val$url, val$params);
        this$0.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                this$0.hideLoadingPanel(val$activity);
                if (result.resultCode != RequestResult.SUCCESS_RESPONSE) {
                    val$sendHttpRequestCallback.onRequestFail(PGErrorCode.NETWORK_ERROR, val$activity.getString(R.string.network_exception));
                    return;
                }
                JSONObject response;
                try {
                    response = new JSONObject(result.resultMsg);
                } catch (JSONException e) {
                    notifyParseFail(val$sendHttpRequestCallback, val$activity);
                    return;
                }
                if (response.optInt("code", -1) == 0) {
                    notifySuccess(val$sendHttpRequestCallback, result.resultMsg);
                } else {
                    notifyFail(val$sendHttpRequestCallback, response.optString("msg"));
                }
            }
        });
    }

    private static void notifySuccess(com.evvavik.PGCore.SendHttpRequestCallback sendHttpRequestCallback, String msg) {
        sendHttpRequestCallback.onRequestSuccess(msg);
    }

    private static void notifyFail(com.evvavik.PGCore.SendHttpRequestCallback sendHttpRequestCallback, String msg) {
        // A refusal from the server always reports code 3 (RESPONSE_FAIL), with its msg.
        int cloneErrorCode = 3;
        sendHttpRequestCallback.onRequestFail(cloneErrorCode, msg);
    }

    private static void notifyParseFail(com.evvavik.PGCore.SendHttpRequestCallback sendHttpRequestCallback, Activity activity) {
        // Parse failures always report code 1, with the parse_exception string read through the
        // stored activity.
        int cloneErrorCode = 1;
        sendHttpRequestCallback.onRequestFail(cloneErrorCode, activity.getString(R.string.parse_exception));
    }
}
