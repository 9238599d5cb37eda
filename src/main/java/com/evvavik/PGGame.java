/*
 * Gives the game one entry point to the SDK and passes every call on to PGCore, PGPayManager or
 * LanguageUtil. initSdk creates the single instance and runs PGCore's init with the game's
 * activity; getInstance throws until that has happened. Login, account, user-center and lifecycle
 * calls all go to PGCore, while payment calls go to PGPayManager.
 */
package com.evvavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvavik.config.PGGameInfo;
import com.evvavik.pay.PGPayManager;
import com.evvavik.pay.way.PayResult;
import com.evvavik.util.LanguageUtil;

import java.util.Locale;

public class PGGame {
    public static final String TAG = "---PGGame";

    private static PGGame ourInstance;

    /**
     * Throws a RuntimeException until initSdk has run, rather than creating an instance.
     */
    public static PGGame getInstance() {
        if (ourInstance == null) {
            throw new RuntimeException("PGGame must be init before call getInstance().");
        }
        return ourInstance;
    }

    private PGGame() {
    }

    /**
     * Double-checked under the class lock, so PGCore's init runs only on the first call; a later
     * call with another activity changes nothing.
     */
    public static void initSdk(Activity activity) {
        if (ourInstance == null) {
            synchronized (PGGame.class) {
                if (ourInstance == null) {
                    ourInstance = new PGGame();
                    PGCore.getInstance().init(activity);
                }
            }
        }
    }

    public void setGameInfo(PGGameInfo gameInfo) {
        // Also configures URLProvider, whose URLs the SDK's HTTP requests use.
        PGCore.getInstance().setGameInfo(gameInfo);
    }

    public void login(PGCore.LoginResultCallback loginResultCallback) {
        PGCore.getInstance().startLogin(loginResultCallback);
    }

    public void login(int loginType, PGCore.LoginResultCallback loginResultCallback) {
        PGCore.getInstance().startLogin(loginType, loginResultCallback);
    }

    public void logout(PGCore.LoginResultCallback loginResultCallback) {
        // Logs the current user out of its login way first, then reports through notifyLogout.
        PGCore.getInstance().logoutCurrentUser(loginResultCallback);
    }

    public void openUserCenter() {
        PGCore.getInstance().openUserCenter();
    }

    public void showExitDialog() {
        PGCore.getInstance().showExitDialog();
    }

    public void initPay(Activity activity, PayResult payResult) {
        PGPayManager.getInstance().init(activity, payResult);
    }

    public void pay(String productCode) {
        PGPayManager.getInstance().startPurchase(productCode);
    }

    public void changeCurrentLanguage(Locale locale) {
        // Uses the main activity that PGCore stored during initSdk.
        LanguageUtil.changeGameLanguage(PGCore.getInstance().getMainActivity(), locale);
    }

    public void onCreate(Activity activity, Bundle savedInstance) {
        PGCore.getInstance().onCreate(activity, savedInstance);
    }

    public void onStart() {
        PGCore.getInstance().onStart();
    }

    public void onResume() {
        PGCore.getInstance().onResume();
    }

    public void onPause() {
        PGCore.getInstance().onPause();
    }

    public void onStop() {
        PGCore.getInstance().onStop();
    }

    public void onDestroy() {
        PGCore.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PGCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
