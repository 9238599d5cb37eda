/*
 * Screen that shows one policy document: two title lines and a WebView loading a URL, all read
 * from the Intent extras that open fills in. The screen hides the system UI again on resume and
 * whenever it regains focus. It ignores the back key, so it closes only through its close button;
 * the other lifecycle overrides only log.
 */
package com.EvmeNex.BOG2.pangu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.EvmeNex.BOG2.pangu.R;
import com.evvavik.util.PGCommonUtil;

public class PolicyActivity extends AppCompatActivity {

    /**
     * Intent extra keys shared by open, which writes them, and onCreate, which reads them, so both
     * sides must use the same key.
     */
    public static final String POLICY_TITLE1 = "POLICY_TITLE1";

    public static final String POLICY_TITLE2 = "POLICY_TITLE2";

    public static final String POLICY_CONTENT_URL = "POLICY_CONTENT_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_policy_title1)).setText(intent.getStringExtra(POLICY_TITLE1));
        ((TextView) findViewById(R.id.tv_policy_title2)).setText(intent.getStringExtra(POLICY_TITLE2));
        findViewById(R.id.btn_policy_close).setOnClickListener(this::onClickClose);
        WebView webView = findViewById(R.id.wv_policy_content);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra(POLICY_CONTENT_URL));
    }

    /**
     * Opens the page of one policy: its name over the game's, and its content from url.
     */
    public static void open(Activity activity, String policyName, String url) {
        Intent intent = new Intent(activity, PolicyActivity.class);
        intent.putExtra(POLICY_TITLE1, policyName);
        // The second title is always the app name from resources.
        intent.putExtra(POLICY_TITLE2, activity.getString(R.string.app_name));
        intent.putExtra(POLICY_CONTENT_URL, url);
        // Started from an Activity context, so no new-task flag is needed.
        activity.startActivity(intent);
    }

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
        PGCommonUtil.hideSystemUI(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e(TAG, "onWindowFocusChanged: " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Repeats the hide from onResume each time focus returns, because focus can come back
        // without onResume running.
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
        // Returning true consumes the back key, so btn_policy_close is the only way to leave this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
