package com.evvavik.login.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.evvavik.base.BaseActivity;
import com.evvavik.util.PGCommonUtil;

public class PolicyActivity extends BaseActivity {
    public final static String TAG = "---PolicyActivity";

    /**
     * Intent extra keys for the two titles and the content URL. Senders must use these exact
     * names.
     */
    public static final String POLICY_TITLE1 = "POLICY_TITLE1";
    public static final String POLICY_TITLE2 = "POLICY_TITLE2";
    public static final String POLICY_CONTENT_URL = "POLICY_CONTENT_URL";

    @Override
    protected native void onCreate(Bundle savedInstanceState);



    private void onClickClose(View view) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: " );
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        PGCommonUtil.hideSystemUI(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    /**
     * Hides system UI on regaining focus as well as on resume, since dialogs or other windows can
     * bring the bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        Log.e(TAG, "onWindowFocusChanged: "+hasFocus );
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) PGCommonUtil.hideSystemUI(this);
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

    /**
     * Hardware back is consumed while the policy is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
