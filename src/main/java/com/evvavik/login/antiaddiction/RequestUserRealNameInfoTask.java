/*
 * Carries the manager and activity onto a worker thread, so that the blocking network request in
 * requestUserRealNameInfo runs off the UI thread.
 */
package com.evvavik.login.antiaddiction;

import android.app.Activity;

class RequestUserRealNameInfoTask implements Runnable{
    final AntiAddictionManager antiAddictionManager;
    final Activity activity;
    RequestUserRealNameInfoTask(AntiAddictionManager antiAddictionManager, Activity activity){
        this.antiAddictionManager = antiAddictionManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        antiAddictionManager.requestUserRealNameInfo(activity);
    }
}
