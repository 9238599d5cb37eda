/*
 * Answers the code request for the stored phone. On success it confirms with a toast and starts
 * the fragment's resend countdown. On failure it shows the server's message and leaves the send
 * button enabled.
 */
package com.evvavik.login.ui.fragment;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.util.PGCommonUtil;

class ModifyOldPhoneVerifyCallback implements PGCore.RequestVerifyCodeCallback {
    final ModifyOldPhoneFragment fragment;

    ModifyOldPhoneVerifyCallback(ModifyOldPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess() {
        PGCommonUtil.showToast(fragment.requireActivity(), fragment.getString(R.string.has_send_verify_code));
        fragment.startCountdown();
    }

    @Override
    public void onRequestFail(int errorCode, String errorMessage) {
        PGCommonUtil.showToast(fragment.requireActivity(), errorMessage);
    }
}
