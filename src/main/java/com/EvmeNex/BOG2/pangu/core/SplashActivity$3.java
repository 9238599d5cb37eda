package com.EvmeNex.BOG2.pangu.core;

import android.util.Log;

class SplashActivity$3 implements Runnable {
    final SplashActivity activity;

    SplashActivity$3(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Closes the held splash activity, then logs the call.
        activity.finish();
        Log.e("---SplashActivity", "run:  SplashActivity.this.finish()");
    }
}
