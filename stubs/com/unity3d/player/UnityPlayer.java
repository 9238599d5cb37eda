// Stand-in for the Unity engine's player (Unity is not rebuilt here): a plain View that the game
// screen shows, and that logs each message the Java side sends to the game's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.TextView;

public class UnityPlayer extends TextView {
    public static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        currentActivity = activity;
        setText("Unity");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(34, 40, 49));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * What the game's script object would receive: logged as "object.method(argument)".
     */
    public static void UnitySendMessage(String gameObject, String methodName, String argument) {
        Log.i(TAG, gameObject + "." + methodName + "(" + argument + ")");
    }

    public void newIntent(Intent intent) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
