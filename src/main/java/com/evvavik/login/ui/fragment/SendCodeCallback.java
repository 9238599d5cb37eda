/*
 * Receives the result of a request for a new verification code. On success it shows a "code sent"
 * toast on the login activity and restarts the fragment's resend countdown. On failure it only
 * shows the message it was given.
 */
package com.evvavik.login.ui.fragment;

import androidx.annotation.Keep;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.util.PGCommonUtil;

@Keep
class SendCodeCallback implements PGCore.RequestVerifyCodeCallback {
    final VerifyCodeFragment fragment;
    
    SendCodeCallback(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRequestSuccess() {
        PGCommonUtil.showToast(PGCore.getInstance().getLoginActivity(), fragment.getString(R.string.has_send_verify_code));
        
        // startCountdown returns at once if a countdown is already running, so a late success does
        // not start a second timer.
        fragment.startCountdown();
    }
    
    @Override
    public void onRequestFail(int errCode, String message) {
        PGCommonUtil.showToast(PGCore.getInstance().getLoginActivity(), message);
    }
}
