/*
 * Main Unity game screen, which wires the platform SDK, language handling, permission requests and
 * event reporting around the Unity player. onCreate queries LebianSdk for an update, applies the
 * stored language, starts MainSdk and GameCore, starts a foreground keep-alive service and binds
 * FacebookEventService. Every lifecycle call is forwarded to MainSdk. The language is reapplied on
 * preference changes, on locale and configuration broadcasts, and on configuration changes, and
 * permission answers for requests started here go back to Unity's "ProxyUser" object.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.EvmeNex.BOG2.pangu.R;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.evvavik.util.LanguageUtil;
import com.evvavik.util.PGLog;
import com.EvmeNex.BOG2.pangu.util.MyEasyPermissions;
import com.galtenor.assetsonly.LebianSdk;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GameActivity extends UnityPlayerActivity implements MyEasyPermissions.PermissionCallbacks {

    private static String TAG = "---GameActivity";

    /**
     * Messenger of the bound FacebookEventService; null until onServiceConnected runs, so
     * sendMessage works only after binding completes.
     */
    Messenger mService;

    /**
     * True while both broadcast receivers are registered. It keeps onResume from registering them
     * twice and onDestroy from unregistering receivers that were never registered.
     */
    private boolean isConfigChangeRegister = false;

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = new Messenger(service);
            PGLog.e("onServiceConnected 获取服务端关联的Messenger对象");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PGLog.e("onServiceDisconnected");
        }
    };

    /**
     * Kept in a field so unregister gets the same instance, which SharedPreferences holds only
     * weakly; it reacts only to LanguageUtil.LANGUAGE_KEY.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener langChangedListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                String key) {
            if (LanguageUtil.LANGUAGE_KEY.equals(key)) {
                LanguageUtil.updateConfiguration(GameActivity.this, LanguageUtil.getDefaultLanguage(GameActivity.this));
            }
        }
    };

    /**
     * Maps the keys Unity passes to Android permission names. Only "RECORD_AUDIO" is known, and
     * the permission methods ignore any other key.
     */
    HashMap<String, String> permMap = new HashMap<String, String>() {{
        put("RECORD_AUDIO", Manifest.permission.RECORD_AUDIO);
    }};

    /**
     * Request codes still waiting for an answer, so that each one gets exactly one message to
     * Unity.
     */
    HashSet<Integer> codes = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The update check comes first, and the language is applied before the SDK and GameCore
        // start, so the strings GameCore.init reads come in the stored language.
        checkHotUpdate();
        LanguageUtil.updateConfiguration(this, LanguageUtil.getDefaultLanguage(this));
        registerLanguageChangeListener();

        MainSdk.getInstance().onCreate(this, savedInstanceState);
        GameCore.getInstance().init(this);

        startKeepAlive();
        // BIND_AUTO_CREATE creates the service if needed, and conn then fills mService; the
        // binding is released in onDestroy.
        bindService(new Intent(this, FacebookEventService.class), conn, BIND_AUTO_CREATE);
    }

    private void startKeepAlive() {
        // On Android 8 and later, a service started this way must call startForeground soon after,
        // which KeepAliveService does in its onCreate.
        ContextCompat.startForegroundService(this, new Intent(this, KeepAliveService.class));
    }

    private void checkHotUpdate() {
        LebianSdk.queryUpdate(this, null, null);
        LebianSdk.twiceLoad(this);
    }

    /**
     * Hands one event's JSON to FacebookEventService under the bundle key "eventJson", the key its
     * handler reads. A RemoteException is printed and the event is dropped.
     */
    public void sendMessage(String eventJson) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();

        bundle.putString("eventJson", eventJson);
        message.setData(bundle);
        try {
            mService.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        MainSdk.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停SDK
        MainSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 停止SDK
        MainSdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁SDK
        MainSdk.getInstance().onDestroy();
        unbindService(conn);
        unregisterLanguageChangeListener();
        unregisterConfigChangeListener();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context context = LanguageUtil.attachBaseContext(base, LanguageUtil.getDefaultLanguage(base));
        final Configuration configuration = context.getResources().getConfiguration();
        // AppCompat may pass an override configuration; overwriting it with the localized
        // configuration keeps the language chosen above from being replaced.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(configuration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        };
        super.attachBaseContext(wrapper);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转到SDK
        MainSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The Back key goes to the SDK's exit flow and is consumed when the SDK provides one;
            // otherwise the default Back handling runs.
            if (MainSdk.getInstance().isSDKExit()) {
                MainSdk.getInstance().doSDKExit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // A system locale or configuration change would replace the game's language: it is applied
    // again.
    private BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LanguageUtil.updateConfiguration(GameActivity.this, LanguageUtil.getDefaultLanguage(GameActivity.this));
        }
    };

    /**
     * Reapplies the language in the same way for ACTION_CONFIGURATION_CHANGED broadcasts.
     */
    private BroadcastReceiver configChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LanguageUtil.updateConfiguration(GameActivity.this, LanguageUtil.getDefaultLanguage(GameActivity.this));
        }
    };

    /**
     * Called from onResume only while the flag is false, and undone in onDestroy, so the receivers
     * are registered at most once per activity.
     */
    private void registerConfigChangeListener() {
        IntentFilter localeChangeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeChangeReceiver, localeChangeFilter);
        IntentFilter configChangeFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configChangeReceiver, configChangeFilter);
        isConfigChangeRegister = true;
    }

    private void unregisterConfigChangeListener() {
        if (isConfigChangeRegister) {
            unregisterReceiver(localeChangeReceiver);
            unregisterReceiver(configChangeReceiver);
            isConfigChangeRegister = false;
        }
    }

    public void registerLanguageChangeListener() {
        SharedPreferences langSp = LanguageUtil.getLanguageSP(this);
        langSp.registerOnSharedPreferenceChangeListener(langChangedListener);
    }

    public void unregisterLanguageChangeListener() {
        SharedPreferences langSp = LanguageUtil.getLanguageSP(this);
        langSp.unregisterOnSharedPreferenceChangeListener(langChangedListener);
    }


    /**
     * Asks for the permission that permMap names for the key; the answer reaches Unity once.
     */
    public void requestPermissions(int requestCode, String permission) {
        // An unknown key returns without a request and without any message to Unity.
        String perm = permMap.get(permission);
        if (perm == null) {
            return;
        }
        // The code is recorded before asking so the result callbacks recognize it; asking again
        // with a pending code still leaves a single entry in the set.
        codes.add(requestCode);
        MyEasyPermissions.requestPermissions(this, requestCode, perm);
    }

    public boolean hasPermission(String key) {
        String permission = permMap.get(key);
        // Unmapped keys count as not granted.
        if (permission == null) {
            return false;
        }
        return MyEasyPermissions.hasPermission(this, permission);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PGLog.e(TAG, "onConfigurationChanged and reset language");
        // Reapplied after every configuration change so the stored game language stays in force.
        LanguageUtil.updateConfiguration(GameActivity.this, LanguageUtil.getDefaultLanguage(GameActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainSdk.getInstance().onResume();
        if (!isConfigChangeRegister) {
            registerConfigChangeListener();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only codes started by requestPermissions are reported. The code goes to Unity as text,
        // for example 7 as "7", and is then removed so a later result for it is ignored.
        if (codes.contains(requestCode)) {
            UnityPlayer.UnitySendMessage("ProxyUser", "notifyUnityGrantedPermission", String.valueOf(requestCode));
            codes.remove(requestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (codes.contains(requestCode)) {
            UnityPlayer.UnitySendMessage("ProxyUser", "notifyUnityDeniedPermission", String.valueOf(requestCode));
            codes.remove(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result to MyEasyPermissions, with this activity as its callbacks.
        MyEasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
