/*
 * Process-wide singleton that keeps the game's main activity and GameInfo, and opens the user and
 * privacy policy pages in PolicyActivity with their localized titles. init must run before either
 * open method, since both use the activity and the titles it stores.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.Activity;

import com.EvmeNex.BOG2.pangu.R;
import com.EvmeNex.BOG2.pangu.bean.GameInfo;
import com.EvmeNex.BOG2.pangu.ui.PolicyActivity;
import com.evvavik.config.URLProvider;

public class GameCore {

    public static final String TAG = "---PGCore";

    private static final GameCore ourInstance = new GameCore();

    private Activity mActivity;
    private GameInfo gameInfo;

    private String userPolicyName;
    private String privacyPolicyName;


    public static GameCore getInstance() {
        return ourInstance;
    }

    private GameCore() {
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public Activity getMainActivity() {
        return mActivity;
    }


    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void init(Activity activity){
        mActivity = activity;
        // The titles are read once, in the language in force at init; a later language change does
        // not update them.
        userPolicyName = mActivity.getString(R.string.evmenex_user_policy_title);
        privacyPolicyName = mActivity.getString(R.string.evmenex_privacy_policy_title);
    }

    /**
     * 用户策略
     */
    public void OpenUserPolicy() {
        PolicyActivity.open(mActivity, userPolicyName, URLProvider.getURL(URLProvider.URLCode.USER_POLICY_URL));
    }

    /***
     * 隐私策略
     */
    public void openPrivacyPolicy() {
        PolicyActivity.open(mActivity, privacyPolicyName, URLProvider.getURL(URLProvider.URLCode.PRIVACY_POLICY_URL));
    }

    /**
     * Both flags are fixed to false here.
     */
    public boolean showPrivacyPolicy() {
        return false;
    }

    public boolean showUserPolicyBtn(){
        return false;
    }

}
