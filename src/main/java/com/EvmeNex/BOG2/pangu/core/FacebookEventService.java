/*
 * Receives game events sent as JSON strings over a Messenger and forwards each one to
 * EventManager's Facebook event reporting. Clients bind, wrap the JSON in a message bundle under
 * "eventJson" and send it. The handler parses it into an SDKEvent and passes on its name and its
 * set fields.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.EvmeNex.BOG2.pangu.bean.SDKEvent;
import com.EvmeNex.BOG2.pangu.statistics.EventManager;
import com.evvavik.util.PGLog;
import com.google.gson.Gson;

public class FacebookEventService extends Service {
    public final static String TAG = "---FacebookEventService";
    private Messenger mMessenger;

    @Override
    public void onCreate() {
        super.onCreate();
        PGLog.d("FacebookEventService:onCreate");

        // A Handler built without a looper uses the looper of the creating thread, here the main
        // thread, so events are handled there one at a time.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                SDKEvent event = new Gson().fromJson(msg.getData().getString("eventJson"), SDKEvent.class);
                PGLog.d(TAG, "event " + event.eventName);
                EventManager.getInstance().sendFacebookEvent(event.eventName, event.getBaseMap());
            }
        };
        mMessenger = new Messenger(handler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }
}
