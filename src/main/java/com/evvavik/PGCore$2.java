package com.evvavik;

import com.evvavik.login.ui.PGLoginFragmentCenter;

class PGCore$2 implements Runnable {
    final /* synthetic */ com.evvavik.PGCore this$0;
    final /* synthetic */ String val$accountId;

    PGCore$2(com.evvavik.PGCore core, String accountId) {
        super();
        this.this$0 = core;
        this.val$accountId = accountId;
    }

    @Override
    public void run() {
        // The login tip dialog is dismissed before success is reported.
        PGLoginFragmentCenter.getInstance().dismissLoginTipDialog();

        String accountId = this.val$accountId;
        String token = "";
        String accountInfo = token;
        // Requires loginResultCallback to be set. Only accountId carries data; token and
        // accountInfo receive the same fixed value.
        this.this$0.loginResultCallback.onLoginSuccess(accountId, token, accountInfo);
    }
}
