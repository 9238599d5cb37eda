package com.evvavik;

import android.app.Activity;

/**
 * Adapts HTTP results for checkToken. Failures pass failCode and msg straight to onCheckFail;
 * success is handled natively, with the stored activity.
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
    public native void onRequestSuccess(String response);

    @Override
    public void onRequestFail(int failCode, String msg) {
        this.val$checkTokenCallback.onCheckFail(failCode, msg);
    }
}
