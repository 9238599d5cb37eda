/*
 * Forwards SDK login results to the Unity object "ProxyUser": success and failure send a
 * Gson-built JSON object of their string arguments, and logout sends an empty payload after a
 * toast.
 */
package com.EvmeNex.BOG2.pangu.sdk;

import com.EvmeNex.BOG2.pangu.R;
import com.evvavik.util.PGCommonUtil;
import com.evvavik.PGCore;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

class LoginResultListener implements PGCore.LoginResultCallback {
    final MainSdk mainSdk;

    LoginResultListener(MainSdk mainSdk) {
        this.mainSdk = mainSdk;
    }

    public void onLoginSuccess(String accountId, String userToken, String nickName) {
        Map<String, String> result = new HashMap<>();
        result.put("accountId", accountId);
        result.put("token", userToken);
        result.put("nickName", nickName);
        // Example payload: {"accountId":"42","token":"t","nickName":"n"}, with key order left to
        // the HashMap.
        UnityPlayer.UnitySendMessage("ProxyUser", "notifyUnityLoginSuccess", new Gson().toJson(result));
    }

    public void onLoginFail(String reason, String strLoginResultCode) {
        Map<String, String> result = new HashMap<>();
        result.put("reason", reason);
        result.put("code", strLoginResultCode);
        UnityPlayer.UnitySendMessage("ProxyUser", "notifyUnityLoginFail", new Gson().toJson(result));
    }

    public void onLogoutSuccess() {
        // Reads mActivity from MainSdk, so it relies on initSDK having stored the activity.
        PGCommonUtil.showToast(mainSdk.mActivity, mainSdk.mActivity.getString(R.string.logout));
        UnityPlayer.UnitySendMessage("ProxyUser", "notifyUnityLogout", "");
    }
}
