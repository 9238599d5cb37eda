package com.evvavik.login.ui.fragment;

import com.evvavik.PGCore;
import com.evvavik.util.PGCommonUtil;

class CheckVerifyCodeCallback implements PGCore.CheckVerifyCodeCallback {
    final ModifyOldPhoneFragment fragment;

    CheckVerifyCodeCallback(ModifyOldPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native void onCheckSuccess(String phone, String verifyCode);

    @Override
    public void onCheckFail(int errorCode, String errorMessage) {
        // requireActivity throws if the fragment is detached. The wrong code is cleared so a new
        // one must be entered.
        PGCommonUtil.showToast(fragment.requireActivity(), errorMessage);
        fragment.et_oldPhoneVerifyCode.setText("");
    }
}
