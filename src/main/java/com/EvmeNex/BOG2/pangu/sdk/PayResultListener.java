/*
 * Relays SDK payment results to MainSdk, which turns each into a Unity message; cancel drops its
 * logined flag, while failure passes every argument on.
 */
package com.EvmeNex.BOG2.pangu.sdk;

import com.evvavik.pay.way.PayResult;

class PayResultListener implements PayResult {
    final MainSdk mainSdk;

    PayResultListener(MainSdk mainSdk) {
        this.mainSdk = mainSdk;
    }

    public void onPayFinish() {
        this.mainSdk.notifyUnityPurchaseFinish();
    }

    public void onPayFail(int errorCode, String strError, boolean logined) {
        this.mainSdk.notifyUnityPurchaseFail(errorCode, strError, logined);
    }

    public void onPayCancel(boolean logined) {
        this.mainSdk.notifyUnityPurchaseCancel();
    }
}
