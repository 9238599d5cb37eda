/*
 * Activity that runs one third-party login taken from its intent and routes the outcome back
 * through a LoginResultHandler, which finishes it.
 */
package com.evvavik.login.way;

import android.content.Intent;
import android.os.Bundle;

import com.evvavik.base.BaseActivity;
import com.evvavik.config.PGErrorCode;
import com.evvavik.login.LoginManager;

/**
 * Holds the current ThirdLogin and its LoginResult: runs the login that LoginManager asked for and
 * hands it the activity results.
 */
public class ProxyLoginActivity extends BaseActivity {
    private ThirdLogin curThirdLogin;
    private LoginResult loginResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Created before launchLogin because the not-found path reports through it straight away.
        loginResult = new LoginResultHandler(this);
        // A missing type extra gives 0, which matches no LoginType. A missing way defaults to
        // Manual, and the open id may be null.
        launchLogin(intent.getIntExtra(LoginManager.LOGIN_TYPE, 0), intent.getIntExtra(LoginManager.LOGIN_WAY, LoginWay.Manual),
                intent.getStringExtra(LoginManager.OPEN_ID));
    }

    private void launchLogin(int loginType, int loginWay, String accountId) {
        curThirdLogin = LoginManager.getInstance().getThirdLogin(loginType);
        // With no login for the type, the failure goes out as ThirdLoginNotFind and the handler
        // finishes the activity.
        if (curThirdLogin == null) {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.ThirdLoginNotFind, "no login for type " + loginType);
            return;
        }
        curThirdLogin.startLogin(this, loginWay, accountId, loginResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (curThirdLogin != null) {
            curThirdLogin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
