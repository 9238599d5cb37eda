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

    public final native void startLogin(Activity activity, int loginWay, String accountId, LoginResult loginResult);

    public abstract void manualLogin(Activity activity);

    public abstract void autoLogin(Activity activity, String openId);

    public abstract void logout(Activity activity);

    /**
     * Empty by default. Providers that handle an activity result override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
