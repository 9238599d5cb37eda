package com.evvavik.login.ui.fragment;

import androidx.annotation.Keep;

import com.evvavik.login.ui.verifycode.VerifyCodeView;

/**
 * Passes input events from VerifyCodeView to the given fragment.
 */
@Keep
class VerifyCodeInputListener implements VerifyCodeView.InputCompleteListener {
    final VerifyCodeFragment fragment;
    
    VerifyCodeInputListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * The check starts after the input has finished its own handling of the last digit.
     */
    @Override
    public void inputComplete(String content) {
        fragment.verifyCodeView.post(new VerifyCodeCheckTask(this, content));
    }
    
    /**
     * Invalid content is ignored and no feedback is shown.
     */
    @Override
    public void invalidContent(String content) {
    }
}
