package com.evvavik.login.way;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQLogin extends ThirdLogin {
    public static final String TAG = "---QQLogin";
    private Activity mainActivity;
    private Tencent mTencent;

    public QQLogin(Activity activity){
        mainActivity = activity;
        loginType = LoginType.QQ;
        // Sets the SDK's permission-granted flag before the instance is created.
        Tencent.setIsPermissionGranted(true);
        // The third argument is the FileProvider authority, which must match the provider declared
        // in the manifest.
        mTencent = Tencent.createInstance("<QQ_APP_ID>",mainActivity.getApplicationContext(),
                "com.EvmeNex.BOG2.pangu.fileprovider");
    }

    @Override
    public void logout(Activity activity) {
        // Logout only runs with a valid session, so calling it when not logged in does nothing.
        if (mTencent.isSessionValid()){
            mTencent.logout(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results reach loginListener only if the host activity forwards its onActivityResult
        // here.
        Tencent.onActivityResultData(requestCode,resultCode,data,loginListener);
    }

    @Override
    public native void autoLogin(Activity activity, String openId);

    @Override
    public native void manualLogin(Activity activity);

    IUiListener loginListener = new DefaultUiListener(){

        @Override
        public native void onComplete(Object response);

        @Override
        public native void onError(UiError e);

        @Override
        public void onCancel() {
            super.onCancel();
            // Every cancel in this class reports code 10304. Only the message tells manual,
            // user-info and auto login apart.
            loginResult.onLoginFail(loginType,loginWay,10304,"qq login onCancel");
        }
    };

    IUiListener getUserInfoListener = new DefaultUiListener(){
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public native void onError(UiError uiError);

        @Override
        public void onCancel() {
            super.onCancel();
            loginResult.onLoginFail(loginType,loginWay,10304,"qq login cancel");
        }
    };

    IUiListener autoLoginListener = new DefaultUiListener(){

        @Override
        public native void onComplete(Object response);

        @Override
        public native void onError(UiError uiError);

        @Override
        public void onCancel() {
            super.onCancel();
            loginResult.onLoginFail(loginType,loginWay,10304,"qq auto login cancel");
        }
    };

    String qqToken;
    String qqExpires;
    String qqOpenId;
    /**
     * 获取相关的用户信息，并验证当前登录
     */
    private native void attainAndVerifyUserInfo(Object response);
}
