/*
 * Keeps each activity that extends it in the language stored through LanguageUtil, with font scale
 * held at 1 and the system bars hidden. attachBaseContext applies the stored language to the base
 * context before the activity starts. onCreate applies it again and registers a preference
 * listener plus locale and configuration broadcast receivers, each of which reapplies the stored
 * language when it fires. onDestroy removes those registrations.
 */
package com.evvavik.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.evvavik.R;
import com.evvavik.util.LanguageUtil;
import com.evvavik.util.PGCommonUtil;

public class BaseActivity extends AppCompatActivity {

    private static String TAG = "---BaseActivity";

    /**
     * Set only once both receivers are registered; the unregister path checks it so a repeated
     * call never reaches unregisterReceiver, which throws IllegalArgumentException for a receiver
     * it does not hold.
     */
    private boolean isConfigChangeRegister = false;

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and because
     * unregistering needs this same instance.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener langChangedListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {

                // 语言 sp 键值变化时回调
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // Other keys written to the same preferences are ignored, so only a language
                    // change triggers an update.
                    if (LanguageUtil.LANGUAGE_KEY.equals(key)) {
                        LanguageUtil.updateConfiguration(BaseActivity.this, LanguageUtil.getDefaultLanguage(BaseActivity.this));
                    }
                }

            };

    // A system locale or configuration change would replace the chosen language: it is applied
    // again.
    private BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LanguageUtil.updateConfiguration(BaseActivity.this, LanguageUtil.getDefaultLanguage(BaseActivity.this));
        }
    };

    private BroadcastReceiver configChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LanguageUtil.updateConfiguration(BaseActivity.this, LanguageUtil.getDefaultLanguage(BaseActivity.this));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate() 方法中设置正确的语言；
        LanguageUtil.updateConfiguration(this, LanguageUtil.getDefaultLanguage(this));

        // 注册语言 sp key 值变化监听
        registerLanguageChangeListener();
        registerConfigChangeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Hide Nav Bar
        PGCommonUtil.hideSystemUI(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on gaining focus, so bars that came back while another window had focus are
        // hidden again.
        if(hasFocus) {
            PGCommonUtil.hideSystemUI(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only for its side effect: getResources resets the activity's font scale to 1
        // before super handles the change, while newConfig keeps the value it arrived with.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
        LanguageUtil.updateConfiguration(this, LanguageUtil.getDefaultLanguage(this));
    }

    /**
     * Pins font scale to 1 for every resource lookup, so text sizes ignore the system font-size
     * setting. With a system scale of 1.3, the first call sets the configuration to 1 and pushes
     * it through updateConfiguration; later calls see 1 and return without updating.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if(config.fontScale != 1){//非默认值
            config.fontScale = 1;
            res.updateConfiguration(config,res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLanguageChangeListener();
        unregisterConfigChangeListener();
    }

    @Override
    protected void attachBaseContext(Context newBase) {



        // The stored language must reach the context before super.attachBaseContext, so resources
        // loaded from the activity's first use already carry it.
        Context baseContext = LanguageUtil.attachBaseContext(newBase, LanguageUtil.getDefaultLanguage(newBase));
        final Configuration configuration = baseContext.getResources().getConfiguration();






        // Any override configuration applied to this wrapper is first overwritten with the
        // configuration captured above, so its locale wins over the caller's values; a null
        // override passes through unchanged.
        super.attachBaseContext(new ContextThemeWrapper(baseContext, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {

                if (overrideConfiguration != null)
                    overrideConfiguration.setTo(configuration);
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        });
    }

    private void registerConfigChangeListener(){
        IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeChangeReceiver, localeFilter);

        IntentFilter configFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configChangeReceiver, configFilter);
        isConfigChangeRegister=true;
    }

    private void unregisterConfigChangeListener(){
        if(!isConfigChangeRegister){
            return;
        }
        unregisterReceiver(localeChangeReceiver);
        unregisterReceiver(configChangeReceiver);
        isConfigChangeRegister=false;
    }

    /**
     * 注册语言变化监听；
     */
    public void registerLanguageChangeListener() {
        LanguageUtil
                .getLanguageSP(this)
                .registerOnSharedPreferenceChangeListener(langChangedListener);
    }

    /**
     * 移除语言变化监听；
     */
    public void unregisterLanguageChangeListener() {
        LanguageUtil
                .getLanguageSP(this)
                .unregisterOnSharedPreferenceChangeListener(langChangedListener);
    }
}
