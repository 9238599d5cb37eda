package com.evvavik.login.way;

import com.evvavik.login.LoginManager;

class LoginResultHandler implements LoginResult {
    final ProxyLoginActivity proxyLoginActivity;
    LoginResultHandler(ProxyLoginActivity proxyLoginActivity){
        this.proxyLoginActivity = proxyLoginActivity;
    }

    @Override
    public void onLoginSuccess(int loginType,int loginWay, String accountId,ThirdUserInfo thirdUserInfo) {
        // Results can arrive on worker threads, such as Google's executor or WeChat's request
        // thread. Both callbacks therefore hop to the UI thread.
        proxyLoginActivity.runOnUiThread(new Runnable() {
            // 供 run 使用的回调参数
            final int type = loginType;
            final int way = loginWay;
            final String account = accountId;
            final ThirdUserInfo userInfo = thirdUserInfo;

            @Override
            public void run() {
                LoginManager.getInstance().getLoginResult().onLoginSuccess(type, way, account, userInfo);
                proxyLoginActivity.finish();
            }
        });
    }

    @Override
    public void onLoginFail(int loginType, int loginWay, int errorCode, String errorMsg) {
        // Same UI-thread hop as success. Values are copied into fields because run reads them from
        // the Runnable.
        proxyLoginActivity.runOnUiThread(new Runnable() {
            // 供 run 使用的回调参数
            final int type = loginType;
            final int way = loginWay;
            final int code = errorCode;
            final String msg = errorMsg;

            @Override
            public void run() {
                LoginManager.getInstance().getLoginResult().onLoginFail(type, way, code, msg);
                proxyLoginActivity.finish();
            }
        });
    }
}
