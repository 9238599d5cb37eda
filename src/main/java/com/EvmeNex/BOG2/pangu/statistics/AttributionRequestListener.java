/*
 * Receives the result of the AppsFlyer start request sent by EventManager.initAppsFlyer and writes
 * it to the log under the manager's TAG. It keeps only the manager reference and changes no state.
 */
package com.EvmeNex.BOG2.pangu.statistics;

import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

class AttributionRequestListener implements AppsFlyerRequestListener
{
    final EventManager eventManager;

    AttributionRequestListener(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public void onSuccess() {
        // Logged at info level, unlike the error-level failure line below.
        Log.i(eventManager.TAG, "AppsFlyer start Success");
    }

    @Override
    public void onError(int code, String description) {
        // code and description are logged exactly as the SDK passes them.
        Log.e(eventManager.TAG,
                "Launch failed to be sent:\n" +
                        "Error code: " + code + "\n"
                        + "Error description: " + description);
    }
}
