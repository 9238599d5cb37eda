package com.evvavik.login.way;

import android.app.Activity;
import android.content.Intent;

/**
 * Base for each provider. startLogin is final, so subclasses supply only manual login, auto login
 * and logout.
 */
public abstract class ThirdLogin {
    protected int loginType;
    protected int loginWay;
    protected LoginResult loginResult;

    /**
     * A manual login asks the provider; a silent one logs the saved user (accountId is its open
     * id) in again.
     */
    public final void startLogin(Activity activity, int loginWay, String accountId, LoginResult loginResult) {
        this.loginWay = loginWay;
        this.loginResult = loginResult;
        if (loginWay == LoginWay.Manual) {
            manualLogin(activity);
        } else {
            autoLogin(activity, accountId);
        }
    }

    public abstract void manualLogin(Activity activity);

    public abstract void autoLogin(Activity activity, String openId);

    public abstract void logout(Activity activity);

    /**
     * Empty by default. Providers that handle an activity result override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
