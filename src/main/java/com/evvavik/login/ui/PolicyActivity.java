/*
 * Shows one policy document. open packs the policy name, the app name and a URL from URLProvider
 * into the intent, and onCreate reads them back to fill two titles and load the page into a
 * WebView. The screen leaves only through its close button, since the back key is swallowed. The
 * remaining lifecycle overrides log each stage and hide the system UI on resume and on regaining
 * focus.
 */
package com.evvavik.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvavik.R;
import com.evvavik.base.BaseActivity;
import com.evvavik.config.URLProvider;
import com.evvavik.util.PGCommonUtil;

public class PolicyActivity extends BaseActivity {
    public final static String TAG = "---PolicyActivity";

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
        // With a WebViewClient set, links in the page load inside this WebView rather than going
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The URL arrives only through the intent, so opening this activity other than through
        // open needs POLICY_CONTENT_URL set.
        webView.loadUrl(intent.getStringExtra(POLICY_CONTENT_URL));
    }

    /**
     * Opens the page of one policy: its name over the game's, and its content from the URL of
     * urlCode.
     */
    public static void open(Activity activity, String policyName, @URLProvider.URLCode int urlCode) {
        Intent intent = new Intent(activity, PolicyActivity.class);
        intent.putExtra(POLICY_TITLE1, policyName);
        // The second title is always this app's name.
        intent.putExtra(POLICY_TITLE2, activity.getString(R.string.app_name));
        intent.putExtra(POLICY_CONTENT_URL, URLProvider.getURL(urlCode));
        activity.startActivity(intent);
    }



    /**
     * Finishing returns to whichever activity called open.
     */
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
