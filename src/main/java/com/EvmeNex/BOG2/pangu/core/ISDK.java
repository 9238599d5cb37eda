/*
 * Contract for a platform SDK: it receives the game activity's lifecycle calls, runs login,
 * logout, purchase, user center and exit, and answers which of those buttons to show. The optional
 * hooks for events, game info and language have empty defaults, so an implementation overrides
 * only what its platform supports.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.EvmeNex.BOG2.pangu.bean.GameInfo;
import com.EvmeNex.BOG2.pangu.bean.SDKEvent;

import java.util.Locale;

public interface ISDK {

    /**
     * Activity生命周期方法:onCreate
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * Activity生命周期方法:onStart
     */
    void onStart();

    /**
     * Activity生命周期方法:onResume
     */
    void onResume();

    /**
     * Activity生命周期方法:onPause
     */
    void onPause();

    /**
     * Activity生命周期方法:onStop
     */
    void onStop();

    /**
     * Activity生命周期方法:onDestroy
     */
    void onDestroy();

    /**
     * Activity生命周期方法:onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 打开用户中心
     */
    void openSDKUserCenter();

    /**
     * 购买的方法
     */
    void purchaseProduct(String productId);

    /**
     * 退出的方法
     */
    void doSDKExit();

    /**
     * 登录
     */
    void doSDKLogin(String startGameType);
    void doSDKAutoLogin();
    void doSDKLogout();

    /**
     * 是否显示退出按钮
     */
    boolean isSDKExit();

    /**
     * 是否显示用户中心按钮
     */
    boolean showUserCenterBtn();

    /**
     * 是否显示登出按钮
     */
    boolean showLogoutBtn();

    /**
     * 是否显示用户中心按钮
     */
    boolean isSDKUserCenter();

    /**
     * 是否显示登录按钮
     */
    boolean isSDKLogin();

    boolean isSDKAutoLogin();

    /**
     * 是否显示登出按钮
     */
    boolean isSDKLogout();

    /**
     * The default does nothing, so events are dropped unless an implementation overrides it.
     */
    default void sendGameEvent(String eventName, SDKEvent event) { }

    default void setGameInfo(GameInfo gameInfo) { }

    /**
     * 切换语言
     */
    default void changeLanguage(Locale locale) {}

    /**
     * 年龄限制
     */
    default int getAgeLimit() { return 18;}

    /**
     * The default is false, so no second splash layout is requested.
     */
    default boolean showSecondSplash() {
        return false;
    }

    default String startGameBtnStyle() {
        return "taptapna";
    }

}
