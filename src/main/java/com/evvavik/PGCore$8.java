package com.evvavik;

import android.app.Activity;

/**
 * Adapts HTTP results for checkVerifyCode. Failures pass failCode and msg straight to onCheckFail;
 * success is handled natively, with the stored activity.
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

    @Override
    public native void onRequestSuccess(String response);

    @Override
    public void onRequestFail(int failCode, String msg) {
        this.val$checkVerifyCodeCallback.onCheckFail(failCode, msg);
    }
}
