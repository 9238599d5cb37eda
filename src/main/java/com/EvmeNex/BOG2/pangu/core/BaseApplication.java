/*
 * Sets up process-wide state when the app starts: the application context, the screen size in
 * pixels and an activity lifecycle listener, all exposed through static getters, followed by the
 * event reporting setup. This setup runs only in the main process, so in any other process of the
 * app the getters return null or 0.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.EvmeNex.BOG2.pangu.statistics.EventManager;
import com.EvmeNex.BOG2.pangu.util.AppStateListener;
import com.evvavik.util.LanguageUtil;

import java.util.List;

public class BaseApplication extends Application {

    private static final String TAG = "---MyApplication";

    /**
     * Set only in the main process, during onCreate; null before that.
     */
    private static Context mContext;

    /**
     * Captured once at startup, in the orientation of that moment, and not updated later.
     */
    private static int screenWidthInPx;

    private static int screenHeightInPx;

    private static AppStateListener lifecycleCallbacks;

    public static Context getContext() {
        return mContext;
    }

    public static int getScreenWidthInPx() {
        return screenWidthInPx;
    }

    public static int getScreenHeightInPx() {
        return screenHeightInPx;
    }

    public static AppStateListener getAppStateListener() { return lifecycleCallbacks; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app (services declared with their own process) skip the setup.
        if (!getPackageName().equals(getProcessName(this))) {
            return;
        }
        // initViewSize runs first so the context, screen size and lifecycle listener are in place
        // before event reporting starts.
        initViewSize();
        EventManager.getInstance().init(this);
        EventManager.getInstance().initFacebookEvent();
    }

    private void registerAppStateListener() {
        lifecycleCallbacks = new AppStateListener();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LanguageUtil.attachBaseContext(newBase, LanguageUtil.getDefaultLanguage(newBase));
        super.attachBaseContext(context);
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. It returns
     * null when the list is missing or has no match, which makes onCreate skip the setup.
     */
    private String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    private void initViewSize() {
        mContext = getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidthInPx = metrics.widthPixels;
        screenHeightInPx = metrics.heightPixels;
        registerAppStateListener();
    }

}
