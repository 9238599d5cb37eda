/*
 * Receives the lifecycle callbacks of every activity in the application and acts on none of them:
 * all seven methods have empty bodies, so registering it changes no behaviour.
 */
package com.EvmeNex.BOG2.pangu.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's listener to its activities' lifecycle, registered at start-up.
 */
public class AppStateListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Nothing is written into outState here, so this listener adds no state that survives the
     * activity being recreated.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
