package com.evvavik;

import android.app.Activity;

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

    @Override
    public native void run();

    private static void notifySuccess(com.evvavik.PGCore.SendHttpRequestCallback sendHttpRequestCallback, String msg) {
        sendHttpRequestCallback.onRequestSuccess(msg);
    }

    private static void notifyFail(com.evvavik.PGCore.SendHttpRequestCallback sendHttpRequestCallback, String msg) {
        // Transport failures always report code 3, with the given msg.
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
