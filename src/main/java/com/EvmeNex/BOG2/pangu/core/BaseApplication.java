package com.EvmeNex.BOG2.pangu.core;

import android.app.Application;
import android.content.Context;

import com.EvmeNex.BOG2.pangu.util.AppStateListener;
import com.EvmeNex.BOG2.pangu.util.LanguageUtil;

public class BaseApplication extends Application {

    private static final String TAG = "---MyApplication";

    /**
     * Static app-wide context. It is null until assigned during startup.
     */
    private static Context mContext;

    /**
     * Screen width and height in pixels. Both are 0 until filled in.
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
    public native void onCreate();

    private void registerAppStateListener() {
        // Kept in a static field so getAppStateListener can return it. It is null before this
        // runs.
        lifecycleCallbacks = new AppStateListener();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Same language wrapping as the activities, so application-level resources use the stored
        // language.
        Context context = LanguageUtil.attachBaseContext(newBase, LanguageUtil.getDefaultLanguage(newBase));
        super.attachBaseContext(context);
    }

    private native String getProcessName(Context context);

    private native void initViewSize();

}
