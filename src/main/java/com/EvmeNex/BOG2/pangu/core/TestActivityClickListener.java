package com.EvmeNex.BOG2.pangu.core;

import android.view.View;

/**
 * The click body is native. The activity is bound once, at construction.
 */
class TestActivityClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestActivityClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public native void onClick(View v);
}
