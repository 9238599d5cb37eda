package com.EvmeNex.BOG2.pangu.sdk;

import com.EvmeNex.BOG2.pangu.R;
import com.evvavik.util.PGCommonUtil;
import com.evvavik.PGCore;
import com.unity3d.player.UnityPlayer;

class LoginResultListener implements PGCore.LoginResultCallback {
    final MainSdk mainSdk;

    LoginResultListener(MainSdk mainSdk) {
        this.mainSdk = mainSdk;
    }

    public native void onLoginSuccess(String accountId, String userToken, String nickName);

    public native void onLoginFail(String reason, String strLoginResultCode);

    /**
     * mActivity must be set before a logout, otherwise this throws NullPointerException. The Unity
     * method name is case-sensitive and must match exactly.
     */
    public void onLogoutSuccess() {
        PGCommonUtil.showToast(mainSdk.mActivity, mainSdk.mActivity.getString(R.string.logout));
        UnityPlayer.UnitySendMessage("ProxyUser", "notifyUnityLogout", "");
    }
}
