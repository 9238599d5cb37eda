/*
 * Hosts the Unity player as the whole content view and relays the Android lifecycle, focus,
 * memory, configuration and input events to it. The player is created in onCreate and each later
 * callback uses mUnityPlayer without a null check, so they rely on onCreate having run. Subclasses
 * extend it by overriding onCreate after calling super, or by rewriting the launch command line
 * through updateUnityCommandLineArguments. The player's own unload and quit events send the task
 * to the background or end the process.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.evvavik.util.PGLog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;
    public static final String TAG = "---UnityPlayerActivity";

    @Override
    public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The player reads its command line from the "unity" extra.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // Written back before the player is built, so the player reads the rewritten line rather
        // than the launch value.
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    /**
     * Hook for subclasses; by default the argument, null included, comes back unchanged.
     */
    protected String updateUnityCommandLineArguments(String arg) {
        return arg;
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override protected void onDestroy()
    {
        PGLog.d(TAG,"---onDestroy");
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override protected void onStop()
    {
        PGLog.d(TAG, "---onStop");
        super.onStop();
        // Pausing on stop and resuming on start ties the player to visibility, not to foreground
        // focus; onPause leaves it running.
        mUnityPlayer.pause();

    }

    @Override protected void onStart()
    {
        PGLog.d(TAG, "---onStart");
        super.onStart();
        mUnityPlayer.resume();

        mUnityPlayer.windowFocusChanged(true);
    }

    @Override protected void onPause()
    {
        PGLog.d(TAG, "---onPause");
        super.onPause();
    }

    @Override protected void onResume()
    {
        PGLog.d(TAG, "---onResume");
        super.onResume();
        mUnityPlayer.resume();
        // Goes through this class's override, so the focus change is both logged and forwarded to
        // the player.
        onWindowFocusChanged(true);
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; other trim levels go only to the
        // framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        PGLog.d(TAG, "---onWindowFocusChanged:" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Multiple-key events are passed straight to Unity
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Other actions take the normal dispatch path, which ends in onKeyDown or onKeyUp below
        // and reaches the player there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}
