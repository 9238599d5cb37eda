package com.evvavik.login.way;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.evvavik.net.RequestCallback;
import com.evvavik.net.RequestResult;

/**
 * Keeps the GoogleLogin and the credential under check, so the server reply is handled against the
 * sign-in that sent it.
 */
class GoogleLoginCallback implements RequestCallback {
    final GoogleLogin googleLogin;
    final GoogleIdTokenCredential googleIdTokenCredential;
    GoogleLoginCallback(GoogleLogin googleLogin, GoogleIdTokenCredential googleIdTokenCredential){
        this.googleLogin = googleLogin;
        this.googleIdTokenCredential = googleIdTokenCredential;
    }

    @Override
    public native void onFinished(RequestResult requestResult);
}
