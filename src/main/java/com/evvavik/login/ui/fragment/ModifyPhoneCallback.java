package com.evvavik.login.ui.fragment;

import com.evvavik.PGCore;
import com.evvavik.util.PGCommonUtil;

class ModifyPhoneCallback implements PGCore.RequestModifyPhoneCallback {
    final ModifyNewPhoneFragment fragment;

    ModifyPhoneCallback(ModifyNewPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native void onModifySuccess();

    @Override
    public void onModifyFail(int errorCode, String errorMessage) {
        // requireActivity throws if the fragment is detached. The code field is emptied so a fresh
        // code must be typed.
        PGCommonUtil.showToast(fragment.requireActivity(), errorMessage);
        fragment.et_oldPhoneVerifyCode.setText("");
    }
}
