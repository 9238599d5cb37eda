/*
 * Handles the server's answer to the old-phone code check that ModifyOldPhoneFragment starts. On
 * success the user center moves to the new-phone step; on failure it shows the server's message
 * and clears the typed code.
 */
package com.evvavik.login.ui.fragment;

import com.evvavik.PGCore;
import com.evvavik.login.ui.PGUserFragmentCenter;
import com.evvavik.util.PGCommonUtil;

class CheckVerifyCodeCallback implements PGCore.CheckVerifyCodeCallback {
    final ModifyOldPhoneFragment fragment;

    CheckVerifyCodeCallback(ModifyOldPhoneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The old phone is verified: on to the new one.
     */
    @Override
    public void onCheckSuccess(String areaCode, String phone) {
        PGUserFragmentCenter.getInstance().switchFragment(ModifyNewPhoneFragment.newInstance());
    }

    @Override
    public void onCheckFail(int errorCode, String errorMessage) {
        PGCommonUtil.showToast(fragment.requireActivity(), errorMessage);
        // Emptying the field means the user types a fresh code instead of sending the rejected one
        // again.
        fragment.et_oldPhoneVerifyCode.setText("");
    }
}
