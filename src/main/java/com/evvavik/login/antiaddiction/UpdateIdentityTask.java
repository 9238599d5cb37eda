/*
 * Carries the trimmed name and identity onto a worker thread and calls updateIdentity there. The
 * account id is read from the manager's mAccountId when the task runs, not when it is made.
 */
package com.evvavik.login.antiaddiction;

import android.app.Activity;

class UpdateIdentityTask implements Runnable{
    final AntiAddictionManager antiAddictionManager;
    final Activity activity;
    final String name;
    final String identity;
    UpdateIdentityTask(AntiAddictionManager antiAddictionManager, Activity activity, String name,String identity){
        this.antiAddictionManager = antiAddictionManager;
        this.activity = activity;
        this.name = name;
        this.identity = identity;
    }

    @Override
    public void run() {
        antiAddictionManager.updateIdentity(activity, antiAddictionManager.mAccountId,name, identity);
    }
}
