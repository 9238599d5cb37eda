/*
 * Base screen that applies the stored game language, keeps the screen on and hides the system UI
 * through PGCommonUtil. The language is applied at attachBaseContext, again in onCreate, and
 * whenever the language preference changes, through a listener registered in onCreate and removed
 * in onDestroy. System UI is hidden again on every resume and on every focus gain.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavik.util.PGCommonUtil;
import com.evvavik.util.LanguageUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, and so that
     * unregister receives the same instance; it reacts only to the "GameDefaultLanguage" key.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener langChangedListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                String key) {
            boolean changed = "GameDefaultLanguage".equals(key);
            if (changed) {
                LanguageUtil.updateConfiguration(BaseActivity.this, LanguageUtil.getDefaultLanguage(BaseActivity.this));
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.updateConfiguration(this, LanguageUtil.getDefaultLanguage(this));
        registerLanguageChangeListener(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeated here and on focus gain so the full-screen state comes back each time the
        // activity returns to the front.
        PGCommonUtil.hideSystemUI(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            PGCommonUtil.hideSystemUI(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLanguageChangeListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes resources resolve in the stored language before
        // onCreate runs.
        Context context = LanguageUtil.attachBaseContext(newBase, LanguageUtil.getDefaultLanguage(newBase));
        super.attachBaseContext(context);
    }

    public void registerLanguageChangeListener(Context ctx) {
        SharedPreferences langSp = LanguageUtil.getLanguageSP(ctx);
        langSp.registerOnSharedPreferenceChangeListener(langChangedListener);
    }

    public void unregisterLanguageChangeListener(Context ctx) {
        SharedPreferences langSp = LanguageUtil.getLanguageSP(ctx);
        langSp.unregisterOnSharedPreferenceChangeListener(langChangedListener);
    }

}
