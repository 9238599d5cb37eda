package com.evvavik.login.way;

import com.evvavik.net.RequestCallback;
import com.evvavik.net.RequestResult;

/**
 * Carries the QQLogin and the raw QQ response into the native handler for the server reply.
 */
class QQLoginResponseCallback implements RequestCallback {
    final QQLogin qqLogin;
    final Object response;
    QQLoginResponseCallback(QQLogin qqLogin, Object response){
        this.qqLogin = qqLogin;
        this.response = response;
    }

    @Override
    public native void onFinished(RequestResult requestResult);
}
