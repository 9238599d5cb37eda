/*
 * Handles taps on the test activity's B button by logging a marker, showing a short toast and
 * starting the payment manager's test purchase; the activity serves only as the toast's context.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evvavik.pay.PGPayManager;

class ButtonBClickListener implements View.OnClickListener {
    final TestActivity activity;

    ButtonBClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Log.e(TestActivity.TAG, "----buttonB------");
        Toast.makeText(activity, "Button B was clicked!", Toast.LENGTH_SHORT).show();
        PGPayManager.getInstance().testStartPurchase();
    }
}
