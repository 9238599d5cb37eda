/*
 * Forwards each login outcome to LoginManager's result listener on the UI thread, then closes the
 * proxy login activity.
 */
package com.evvavik.login.way;

import com.evvavik.login.LoginManager;

class LoginResultHandler implements LoginResult {
    final ProxyLoginActivity proxyLoginActivity;
    LoginResultHandler(ProxyLoginActivity proxyLoginActivity){
        this.proxyLoginActivity = proxyLoginActivity;
    }

    @Override
    public void onLoginSuccess(int loginType,int loginWay, String accountId,ThirdUserInfo thirdUserInfo) {
        // Outcomes can arrive on background threads, such as the Google executor or the WeChat
        // request thread, so delivery is posted to the UI thread.
        proxyLoginActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().getLoginResult().onLoginSuccess(loginType, loginWay, accountId, thirdUserInfo);
                // Finishing after delivery means every outcome, success or failure, closes the
                // activity.
                proxyLoginActivity.finish();
            }
        });
    }

    @Override
    public void onLoginFail(int loginType, int loginWay, int errorCode, String errorMsg) {
        // Same UI-thread hop as success.
        proxyLoginActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().getLoginResult().onLoginFail(loginType, loginWay, errorCode, errorMsg);
                proxyLoginActivity.finish();
            }
        });
    }
}
