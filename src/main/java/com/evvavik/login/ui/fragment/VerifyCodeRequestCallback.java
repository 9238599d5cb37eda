/*
 * Answers the code request from InputPhoneFragment. On success the login center switches to
 * VerifyCodeFragment with the number and area code captured when the request was made. On failure
 * the server's message is shown and the user stays on the phone page.
 */
package com.evvavik.login.ui.fragment;

import com.evvavik.PGCore;
import com.evvavik.login.ui.PGLoginFragmentCenter;
import com.evvavik.util.PGCommonUtil;

class VerifyCodeRequestCallback implements PGCore.RequestVerifyCodeCallback {
    final InputPhoneFragment fragment;
    final String phoneNumber;
    final String areaCode;

    VerifyCodeRequestCallback(InputPhoneFragment fragment, String phoneNumber, String areaCode) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
    }

    @Override
    public void onRequestSuccess() {
        PGLoginFragmentCenter.getInstance().switchFragment(VerifyCodeFragment.newInstance(phoneNumber, areaCode));
    }

    @Override
    public void onRequestFail(int errorCode, String errorMessage) {
        PGCommonUtil.showToast(fragment.requireActivity(), errorMessage);
    }
}
