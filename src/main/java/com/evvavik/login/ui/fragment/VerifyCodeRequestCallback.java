package com.evvavik.login.ui.fragment;

import com.evvavik.PGCore;

/**
 * Keeps the phone number and area code the code was requested for, beside the fragment that asked.
 */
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
    public native void onRequestSuccess();

    @Override
    public native void onRequestFail(int errorCode, String errorMessage);
}
