/*
 * Sends named analytics events with a key-value map to both AppsFlyer and the Facebook app events
 * logger through one process-wide instance. init stores the context and starts AppsFlyer with the
 * two listener objects. initFacebookEvent is a separate call that sets up the Facebook SDK and
 * creates the logger. sendEvent forwards each event to AppsFlyer first and then to Facebook, so
 * both init calls must have run before it.
 */
package com.EvmeNex.BOG2.pangu.statistics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.evvavik.util.PGLog;

import java.util.Map;

public class EventManager {

    final String TAG = "---EventManager";
    /**
     * Passed to AppsFlyer's setDebugLog, so SDK debug logging is switched on.
     */
    final boolean isDEBUG = true;
    static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    String distinctId;
    AppEventsLogger logger;
    /**
     * Context given to init and used by both SDKs, so init has to run before any send or
     * initFacebookEvent.
     */
    Context mainContext;
    private static final EventManager ourInstance = new EventManager();

    public static EventManager getInstance() {
        return ourInstance;
    }

    private EventManager() {
    }

    public void init(Context ctx) {
        mainContext = ctx;
        PGLog.e(">>>>>>>>>>>>>init EventManager");
        initAppsFlyer();
    }

    public void sendEvent(String eventKey, Map<String, Object> value) {
        sendAppsFlyerEvent(eventKey, value);
        sendFacebookEvent(eventKey, value);
    }


    //-------------------------------------------appFlyers------------------------------------------
    private void initAppsFlyer() {
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.setDebugLog(isDEBUG);
        // init registers the conversion listener before start sends the launch; the start listener
        // reports the outcome of that request.
        appsFlyer.init(APPSFLYER_DEV_KEY, new ConversionDataListener(this), mainContext);
        appsFlyer.start(mainContext, APPSFLYER_DEV_KEY, new AttributionRequestListener(this));
    }

    public void sendAppsFlyerEvent(String eventKey, Map<String, Object> value) {
        AppsFlyerLib.getInstance().logEvent(mainContext, eventKey, value);
    }

    //-------------------------------------------faceBook-------------------------------------------
    public void initFacebookEvent() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.sdkInitialize(mainContext, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                Log.e(TAG, ">>>>>>>>>>>>onInitialized");
            }
        });
        logger = AppEventsLogger.newLogger(mainContext);
    }

    public void sendFacebookEvent(String eventKey, Map<String, Object> value) {
        Bundle params = new Bundle();
        // value must not be null, since entrySet would throw; each value is stored as its
        // String.valueOf text, so 3 becomes "3" and a null value becomes "null".
        for (Map.Entry<String, Object> entry : value.entrySet()) {
            params.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // logger is assigned only in initFacebookEvent and stays null until that call.
        logger.logEvent(eventKey, params);
    }

}
