package com.EvmeNex.BOG2.pangu.statistics;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.evvavik.util.PGLog;

import java.util.Map;

public class EventManager {

    final String TAG = "---EventManager";
    final boolean isDEBUG = true;
    String distinctId;
    AppEventsLogger logger;
    Context mainContext;
    /**
     * Built eagerly when the class loads. The constructor is private, so getInstance always
     * returns this one object.
     */
    private static final EventManager ourInstance = new EventManager();

    public static EventManager getInstance() {
        return ourInstance;
    }

    private EventManager() {
    }

    public void init(Context ctx) {
        mainContext = ctx;
        PGLog.e(">>>>>>>>>>>>>init EventManager");
    }

    public void sendEvent(String eventKey, Map<String, Object> value) {
        // isDEBUG is a constant true, so this returns before either SDK receives the event.
        if (isDEBUG) return;
        sendAppsFlyerEvent(eventKey, value);
        sendFacebookEvent(eventKey, value);
    }


    //-------------------------------------------appFlyers------------------------------------------
    private native void initAppsFlyer();

    public native void sendAppsFlyerEvent(String eventKey, Map<String, Object> value);

    //-------------------------------------------faceBook-------------------------------------------
    public void initFacebookEvent() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Call init(ctx) first: mainContext stays null until then, and both this call and
        // newLogger use it.
        FacebookSdk.sdkInitialize(mainContext, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                Log.e(TAG, ">>>>>>>>>>>>onInitialized");
            }
        });
        // The logger is created after sdkInitialize has been started.
        logger = AppEventsLogger.newLogger(mainContext);
    }

    public native void sendFacebookEvent(String eventKey, Map<String, Object> value);

}
