/*
 * Singleton that adapts the SDK's game class to the ISDK interface the game core drives. onCreate
 * must run first: it starts logging, then initSDK stores the activity, creates the login and pay
 * listeners and pushes game info, and only then forwards onCreate to the SDK. Lifecycle calls and
 * the login, logout, exit, user-center and payment requests then pass straight through. Results
 * come back through the two listener classes, which call the notifyUnity methods here to message
 * Unity, and the boolean methods report fixed capabilities.
 */
package com.EvmeNex.BOG2.pangu.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.EvmeNex.BOG2.pangu.R;
import com.EvmeNex.BOG2.pangu.bean.GameInfo;
import com.EvmeNex.BOG2.pangu.bean.SDKEvent;
import com.EvmeNex.BOG2.pangu.core.GameCore;
import com.EvmeNex.BOG2.pangu.core.ISDK;
import com.EvmeNex.BOG2.pangu.statistics.EventManager;
import com.evvavik.PGCore;
import com.evvavik.PGGame;
import com.evvavik.config.PGGameInfo;
import com.google.gson.Gson;
import com.evvavik.util.PGLog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainSdk implements ISDK {

    private MainSdk() {
    }

    /**
     * The holder class is initialized on the first getInstance call, which the JVM does once, so
     * the instance is created lazily and only once.
     */
    private static class SingletonHolder {
        private static final MainSdk INSTANCE = new MainSdk();
    }

    public static MainSdk getInstance() {
        return MainSdk.SingletonHolder.INSTANCE;
    }

    private static final String TAG = "----MainSdk";
    /**
     * Fixed capability answers: exit, login, logout and auto-login are supported, the user center
     * is not.
     */
    @Override
    public boolean isSDKExit() {
        return true;
    }

    @Override
    public boolean isSDKLogin() {
        return true;
    }

    @Override
    public boolean isSDKLogout() {
        return true;
    }

    @Override
    public boolean isSDKUserCenter() {
        return false;
    }

    @Override
    public boolean isSDKAutoLogin() {
        return true;
    }

    @Override
    public void doSDKAutoLogin() {

        PGLog.d(TAG, "doSDKAutoLogin" );

        // The callback exists only after onCreate has run initSDK.
        PGGame.getInstance().login(loginResultCallback);
    }

    /**
     * data names a login type ("6" is Google, …) to log in with that way; anything else starts the
     * SDK's own login.
     */
    @Override
    public void doSDKLogin(String data) {
        PGLog.d(TAG, "doSDKLogin " + data);
        try {
            // Integer.parseInt also rejects null, "" and " 6", so those fall back to the plain
            // login, while "+6" parses to 6.
            PGGame.getInstance().login(Integer.parseInt(data), loginResultCallback);
        } catch (NumberFormatException e) {
            PGGame.getInstance().login(loginResultCallback);
        }
    }

    @Override
    public void openSDKUserCenter() {
        PGGame.getInstance().openUserCenter();
    }

    @Override
    public void doSDKExit() {
        PGGame.getInstance().showExitDialog();
    }

    @Override
    public void doSDKLogout() {
        PGGame.getInstance().logout(loginResultCallback);
    }

    @Override
    public void purchaseProduct(String data) {
        PGGame.getInstance().pay(data);
    }


    @Override
    public boolean showUserCenterBtn() {
        return false;
    }

    @Override
    public boolean showLogoutBtn() {
        return true;
    }

    @Override
    public String startGameBtnStyle() {
        return "googlena_btns";
    }

    @Override
    public void changeLanguage(Locale language) {
        PGGame.getInstance().changeCurrentLanguage(language);
    }


    long lastBackTime;
    /**
     * Created by initSDK and shared by auto-login, login and logout, so every result reaches the
     * same listener.
     */
    PGCore.LoginResultCallback loginResultCallback;
    public String[] perms = {

    };
    Activity mActivity;
    private GameInfo gameInfo;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

        // The logger is set up before initSDK, so logging during initialization goes through it.
        PGLog.init(false, TAG);
        PGLog.e(TAG, "onCreate: " );

        initSDK(activity);

        PGGame.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart() {
        PGGame.getInstance().onStart();
    }


    @Override
    public void onResume() {
        PGGame.getInstance().onResume();
    }

    @Override
    public void onStop() {
        PGGame.getInstance().onStop();
    }

    @Override
    public void onPause() {
        PGGame.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        PGGame.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PGGame.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void sendGameEvent(String eventName, SDKEvent event) {
        EventManager.getInstance().sendEvent(eventName, event.getBaseMap());
    }

    /**
     * Sets the SDK up for this activity, with the default game info until the game sends its own.
     */
    private void initSDK(Activity activity) {
        mActivity = activity;
        loginResultCallback = new LoginResultListener(this);
        PGGame.initSdk(activity);
        // Only the first setup builds defaults; when the activity is created again, the game info
        // the game last set is kept and pushed again.
        if (gameInfo == null) {
            gameInfo = new GameInfo();
            gameInfo.setGameName(activity.getString(R.string.app_name));
            gameInfo.setServerArea("0");
            gameInfo.setENV("prd");
            gameInfo.setPlatform("Android");
        }
        setGameInfo(gameInfo);
        // Registered after the game info is set, in the same order the test activity uses.
        PGGame.getInstance().initPay(activity, new PayResultListener(this));
    }

    @Override
    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        // Stored here, handed to the game core, then converted to the SDK's config type through
        // JSON.
        GameCore.getInstance().setGameInfo(gameInfo);
        // Both beans share their JSON keys.
        PGGame.getInstance().setGameInfo(PGGameInfo.Parse(GameInfo.ToJson(gameInfo)));
    }

    final void notifyUnityPurchaseFail(int errorCode, String strError, boolean logined) {
        // Example: errorCode 3 with message "x" sends {"errorCode":3,"errorMsg":"x"}; the logined
        // flag is not included.
        Map<String, Object> result = new HashMap<>();
        result.put("errorCode", errorCode);
        result.put("errorMsg", strError);
        UnityPlayer.UnitySendMessage("ProxyUser", "NotifyUnityPurchaseFail", new Gson().toJson(result));
    }

    /**
     * Finish and cancel carry no data, only an empty string.
     */
    final void notifyUnityPurchaseFinish() {
        UnityPlayer.UnitySendMessage("ProxyUser", "NotifyUnityPurchaseFinish", "");
    }

    final void notifyUnityPurchaseCancel() {
        UnityPlayer.UnitySendMessage("ProxyUser", "NotifyUnityPurchaseCancel", "");
    }
}
