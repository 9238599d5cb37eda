package com.evvavik;

/**
 * Adapts the HTTP callback to RequestModifyPhoneCallback. The response text is ignored, and
 * failCode and msg pass through unchanged.
 */
class PGCore$10 implements com.evvavik.PGCore.SendHttpRequestCallback {
    final /* synthetic */ com.evvavik.PGCore this$0;
    final /* synthetic */ com.evvavik.PGCore.RequestModifyPhoneCallback val$requestModifyPhoneCallback;

    PGCore$10(com.evvavik.PGCore core, com.evvavik.PGCore.RequestModifyPhoneCallback callback) {
        super();
        this.this$0 = core;
        this.val$requestModifyPhoneCallback = callback;
    }

    @Override
    public void onRequestSuccess(String response) {
        this.val$requestModifyPhoneCallback.onModifySuccess();
    }

    @Override
    public void onRequestFail(int failCode, String msg) {
        this.val$requestModifyPhoneCallback.onModifyFail(failCode, msg);
    }
}
