package com.evvavik.login.way;

import android.content.Intent;
import android.os.Bundle;

import com.evvavik.base.BaseActivity;

/**
 * Holds the current ThirdLogin and its LoginResult. Creation, launch and result routing are
 * native.
 */
public class ProxyLoginActivity extends BaseActivity {
    private ThirdLogin curThirdLogin;
    private LoginResult loginResult;
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void launchLogin(int loginType, int loginWay, String accountId);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);
}
