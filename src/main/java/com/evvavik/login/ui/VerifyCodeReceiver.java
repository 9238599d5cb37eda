/*
 * Passes the string extra MSG_VERIFY_CODE of each received broadcast to the callback given at
 * construction. The code is null when the extra is missing, and a null callback makes the receiver
 * ignore broadcasts.
 */
package com.evvavik.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VerifyCodeReceiver extends BroadcastReceiver {
    public static final String MSG_VERIFY_CODE = "MSG_VERIFY_CODE";
    AttainVerifyCodeCallback attainVerifyCodeCallback;
    public VerifyCodeReceiver(AttainVerifyCodeCallback attainVerifyCodeCallback){
        this.attainVerifyCodeCallback = attainVerifyCodeCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String verifyCode = intent.getStringExtra(MSG_VERIFY_CODE);
        if (attainVerifyCodeCallback != null){
            attainVerifyCodeCallback.AttainVerifyCode(verifyCode);
        }
    }

    public interface AttainVerifyCodeCallback{
        void AttainVerifyCode(String verifyCode);
    }
}
