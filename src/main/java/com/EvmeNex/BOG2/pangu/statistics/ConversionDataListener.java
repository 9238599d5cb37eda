/*
 * Receives the AppsFlyer conversion and app-open attribution callbacks registered by
 * EventManager.initAppsFlyer, and only logs them at error level under the manager's tag. The
 * conversion and attribution maps are neither read nor stored; only failure messages are copied
 * into the log line.
 */
package com.EvmeNex.BOG2.pangu.statistics;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

class ConversionDataListener implements AppsFlyerConversionListener
{
    /**
     * Held only so the callbacks can read its TAG for log output.
     */
    final EventManager eventManager;

    ConversionDataListener(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        Log.e(eventManager.TAG, "onConversionDataSuccess");
    }


    @Override
    public void onConversionDataFail(String errorMessage) {
        Log.e(eventManager.TAG, "onConversionDataFail：" + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        Log.e(eventManager.TAG, "onAppOpenAttribution");
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.e(eventManager.TAG, "onAttributionFailure：" + errorMessage);
    }

}
