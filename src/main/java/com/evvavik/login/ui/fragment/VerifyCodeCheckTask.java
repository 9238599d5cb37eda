/*
 * Runnable posted to the code input view; when it runs, it passes the entered code to the
 * listener's fragment for a server check.
 */
package com.evvavik.login.ui.fragment;

import androidx.annotation.Keep;

@Keep
class VerifyCodeCheckTask implements Runnable {
    final VerifyCodeInputListener listener;
    final String inputContent;
    
    VerifyCodeCheckTask(VerifyCodeInputListener listener, String inputContent) {
        this.listener = listener;
        this.inputContent = inputContent;
    }
    
    @Override
    public void run() {
        listener.fragment.startCheckVerifyCode(inputContent);
    }
}
