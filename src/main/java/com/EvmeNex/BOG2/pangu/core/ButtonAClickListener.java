package com.EvmeNex.BOG2.pangu.core;

import android.view.View;

import com.evvavik.PGGame;

/**
 * Starts a test login with the activity's login callback. The activity is bound once, at
 * construction.
 */
class ButtonAClickListener implements View.OnClickListener {
    final TestActivity activity;

    ButtonAClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PGGame.getInstance().login(activity.loginResultCallback);
    }
}
