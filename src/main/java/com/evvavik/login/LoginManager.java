/*
 * Holds one shared entry point for third-party login: init stores the host activity and the result
 * listener, then builds one login object per type listed in LoginTypes. getThirdLogin and logout
 * look those objects up by type, while startLogin hands the type, way and open id to
 * ProxyLoginActivity as intent extras under the three key constants. init must run before any
 * other call, since every path uses the stored activity.
 */
package com.evvavik.login;

import android.app.Activity;
import android.content.Intent;

import com.evvavik.login.way.GoogleLogin;
import com.evvavik.login.way.LoginResult;
import com.evvavik.login.way.LoginType;
import com.evvavik.login.way.ProxyLoginActivity;
import com.evvavik.login.way.QQLogin;
import com.evvavik.login.way.TapTapLogin;
import com.evvavik.login.way.ThirdLogin;
import com.evvavik.login.way.WeChatLogin;

import java.util.HashMap;

public class LoginManager {

    private static final LoginManager ourInstance = new LoginManager();

    private LoginManager() { }

    public static LoginManager getInstance() {
        return ourInstance;
    }

    public static final String LOGIN_TYPE = "LoginType";
    public static final String LOGIN_WAY = "LoginWay";
    public static final String OPEN_ID = "OpenId";

    /**
     * Only these types get a login object. WeChat and QQ have cases in instantiateThirdLogin, but
     * they are not listed here, so getThirdLogin returns null for them.
     */
    private final int[] LoginTypes = {LoginType.Google, LoginType.TapTap};
    private Activity mainActivity;
    private LoginResult loginResult;
    private HashMap<Integer, ThirdLogin> thirdLoginMap = new HashMap<>();

    public LoginResult getLoginResult() {
        return loginResult;
    }
    public void init(Activity activity, LoginResult loginResult){
        this.mainActivity = activity;
        this.loginResult = loginResult;
        initThirdLoginMap();
    }

    private void initThirdLoginMap() {
        // Clearing first lets init be called again, for example with a new activity, without
        // keeping login objects bound to the old one.
        thirdLoginMap.clear();
        for (int loginType : LoginTypes) {
            ThirdLogin thirdLogin = instantiateThirdLogin(loginType);
            if (thirdLogin != null) {
                thirdLoginMap.put(loginType, thirdLogin);
            }
        }
    }

    /**
     * The login class of a type; null for a type this build has none for.
     */
    private ThirdLogin instantiateThirdLogin(int loginType) {
        switch (loginType) {
            case LoginType.WeChat:
                return new WeChatLogin(mainActivity);
            case LoginType.QQ:
                return new QQLogin(mainActivity);
            case LoginType.Google:
                return new GoogleLogin(mainActivity);
            case LoginType.TapTap:
                return new TapTapLogin(mainActivity);
            default:
                return null;
        }
    }

    /**
     * Returns null for any type not in the map, so callers must check; logout does.
     */
    public ThirdLogin getThirdLogin(int loginType){
        if (!thirdLoginMap.containsKey(loginType)){
            return null;
        }
        return thirdLoginMap.get(loginType);
    }

    /**
     * mainActivity is null until init runs, so this must follow init.
     */
    public void startLogin(int loginType, int loginWay, String openId){
        Intent intent = new Intent(mainActivity, ProxyLoginActivity.class);
        intent.putExtra(LOGIN_TYPE, loginType);
        intent.putExtra(LOGIN_WAY, loginWay);
        intent.putExtra(OPEN_ID, openId);
        mainActivity.startActivity(intent);
    }

    public void logout(int loginType){
        ThirdLogin thirdLogin = getThirdLogin(loginType);
        if (thirdLogin != null){
            thirdLogin.logout(mainActivity);
        }
    }
}
