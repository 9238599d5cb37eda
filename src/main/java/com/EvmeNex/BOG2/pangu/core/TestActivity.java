/*
 * Test host activity that runs the Unity player from its superclass and lays a native login and
 * purchase panel over it. On creation it starts the SDK, pushes a fixed game info (server area
 * "0", environment "prd") through its JSON form, and registers pay callbacks that only log. Button
 * A hands loginResultCallback to login, while button B starts a test purchase whose outcome
 * arrives at the callbacks registered here, so initPay must have run first.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.EvmeNex.BOG2.pangu.bean.GameInfo;
import com.evvavik.util.PGCommonUtil;
import com.evvavik.util.PGLog;
import com.evvavik.PGCore;
import com.evvavik.PGGame;
import com.evvavik.config.PGGameInfo;
import com.evvavik.pay.way.PayResult;

public class TestActivity extends UnityPlayerActivity {

    static String TAG = "---TestActivity";
    /**
     * Kept so the anonymous callbacks below can use the activity as a toast context, since inside
     * them this means the callback.
     */
    private Activity testActivity = this;
    private boolean isConfigChangeRegister = false;

    /**
     * Package-private so ButtonAClickListener can pass it to login; failure and logout show a
     * toast, success is only logged.
     */
    PGCore.LoginResultCallback loginResultCallback = new PGCore.LoginResultCallback() {
        @Override
        public void onLoginSuccess(String accountId, String userToken,
                String accountInfo) {
            PGLog.e(TAG, "onLoginSuccess  accountId= " + accountId);
        }

        @Override
        public void onLoginFail(String reason, String strLoginResultCode) {
            PGCommonUtil.showToast(testActivity, "登录失败");
            PGLog.e(TAG, "onLoginFail" + strLoginResultCode);
        }

        @Override
        public void onLogoutSuccess() {
            PGCommonUtil.showToast(testActivity, "注销登录");
        }
    };


    private PayResult mPayResult = new PayResult() {
        @Override
        public void onPayFinish() {
            Log.e(TAG, "----onPayFinish------");
        }

        @Override
        public void onPayFail(int errorCode, String strError, boolean logined) {
            Log.e(TAG, "----onPayFail------");
        }

        @Override
        public void onPayCancel(boolean logined) {
            Log.e(TAG, "----onPayCancel------");
        }
    };



    private GameInfo gameInfo = new GameInfo();

    /**
     * Shows the player with two buttons: A logs in, B buys the test product.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call builds the Unity player and makes it the content view, so SDK setup
        // and the panel must come after it.
        super.onCreate(savedInstanceState);
        PGGame.initSdk(this);
        gameInfo.setServerArea("0");
        gameInfo.setENV("prd");
        PGGame.getInstance().setGameInfo(PGGameInfo.Parse(GameInfo.ToJson(gameInfo)));
        PGGame.getInstance().initPay(this, mPayResult);

        LinearLayout buttons = new LinearLayout(this);
        Button buttonA = new Button(this);
        buttonA.setText("A: login");
        buttonA.setOnClickListener(new ButtonAClickListener(this));
        Button buttonB = new Button(this);
        buttonB.setText("B: buy test001");
        buttonB.setOnClickListener(new ButtonBClickListener(this));
        buttons.addView(buttonA);
        buttons.addView(buttonB);
        // Added on top of the player view instead of replacing it, so the game keeps rendering
        // behind the buttons.
        addContentView(buttons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
