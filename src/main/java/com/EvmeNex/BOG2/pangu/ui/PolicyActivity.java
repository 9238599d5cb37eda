package com.EvmeNex.BOG2.pangu.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavik.util.PGCommonUtil;

public class PolicyActivity extends AppCompatActivity {

    public static final String POLICY_TITLE1 = "POLICY_TITLE1";

    public static final String POLICY_TITLE2 = "POLICY_TITLE2";

    public static final String POLICY_CONTENT_URL = "POLICY_CONTENT_URL";

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private void onClickClose(View v) {
        this.finish();
    }

    public static final String TAG = "---PolicyActivity";

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Hide the system UI on resume and on every focus gain, since dialogs or the system can
        // bring the bars back.
        PGCommonUtil.hideSystemUI(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Logs both gaining and losing focus, but only a gain hides the system UI.
        Log.e(TAG, "onWindowFocusChanged: " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            PGCommonUtil.hideSystemUI(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and nothing else happens, so the back key never closes this page. Other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
