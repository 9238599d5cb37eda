/*
 * Launch screen that holds the game back until the policy is accepted and the permissions are
 * granted. After three seconds it may swap to a second splash layout and then checks both
 * conditions. If either is missing, the user sees the policy dialog, whose acceptance is stored in
 * this activity's preferences, and then the permission request. Every grant re-enters the check
 * until GameActivity starts and the splash finishes. Declining the policy, or leaving after a
 * denial, finishes the screen and kills the process.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.EvmeNex.BOG2.pangu.R;
import com.EvmeNex.BOG2.pangu.sdk.MainSdk;
import com.EvmeNex.BOG2.pangu.ui.ConfirmCancelDialog;
import com.EvmeNex.BOG2.pangu.ui.GamePolicyDialog;
import com.EvmeNex.BOG2.pangu.util.MyEasyPermissions;

import java.util.List;

public class SplashActivity extends BaseActivity implements MyEasyPermissions.PermissionCallbacks{

    private static final String TAG ="---SplashActivity";
    /**
     * Preference key set to true once the user accepts the policy; it lives in this activity's own
     * getPreferences file.
     */
    private static final String hasShownGamePolicyKey = "SplashActivity.hasShownGamePolicyKey";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash1);
        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The second layout is set just before the check, so it stays visible behind any
                // policy or permission dialog, or until the game screen opens.
                if(MainSdk.getInstance().showSecondSplash()){
                    setContentView(R.layout.activity_splash2);
                }

                startNextActivity();
            }
        }, 3000);
    }

    /**
     * Opens the game once the policy is accepted and the permissions are granted; until then it
     * asks for them.
     */
    private void startNextActivity() {
        boolean accepted = getPreferences(MODE_PRIVATE).getBoolean(hasShownGamePolicyKey, false);
        // Both conditions are read fresh on each call. showGamePolicy checks the flag again and
        // skips the dialog when only permissions are missing.
        if (!accepted || !MyEasyPermissions.hasPermission(this, MainSdk.getInstance().perms)) {
            showGamePolicy();
            return;
        }
        startActivity(new Intent(this, GameActivity.class));
        // Finishing is posted to the main looper, so the splash closes in a later message, after
        // the game screen has been launched.
        new Handler(getMainLooper()).post(new FinishTask(this));
    }

    private void showGamePolicy(){
        final SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean hasShown = preferences.getBoolean(hasShownGamePolicyKey,false);

        if (hasShown){
            requestPermissions();
        }else {
            Activity activity = this;
            final GamePolicyDialog dialog = new GamePolicyDialog(this);
            dialog.init(activity, new GamePolicyDialog.OnClickDialogBtnListener() {
                @Override
                public void onClickConfirm() {
                    // apply writes in the background, but the in-memory value changes at once, so
                    // the next check already sees the acceptance.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(hasShownGamePolicyKey,true);
                    editor.apply();
                    dialog.dismiss();
                    requestPermissions();
                }

                @Override
                public void onClickCancel() {
                    dialog.dismiss();
                    SplashActivity.this.finish();
                    // Finishing alone would leave the process alive, so it is killed and the app
                    // fully exits.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            dialog.show();
        }

    }

    private void requestPermissions(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 10000 is the one onPermissionsGranted waits for; it ignores other codes.
                MyEasyPermissions.requestPermissions(SplashActivity.this, 10000, MainSdk.getInstance().perms);
            }
        });
    }

    /**
     * The game does not open without its permissions: the user may be asked again, or leave.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e(TAG, "-------onPermissionsDenied:" + requestCode + perms);
        // The dialog texts are looked up by resource name, so the strings "exit_game", "ask_again"
        // and "permission_denied_tip" must exist. A missing one yields id 0, and getString then
        // throws.
        final ConfirmCancelDialog dialog = new ConfirmCancelDialog(this,
                getString(getResourceId("exit_game", "string")),
                getString(getResourceId("ask_again", "string")),
                getString(getResourceId("permission_denied_tip", "string")));
        dialog.SetOnClickDialogBtnListener(new ConfirmCancelDialog.OnClickDialogBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onClickConfirm() {
                dialog.dismiss();
                // Asking again starts the same request, so the denial dialog can repeat as often
                // as the user chooses.
                requestPermissions();
            }
        });
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e(TAG, "-------onPermissionsGranted:" + requestCode);
        if (requestCode == 10000){
            // startNextActivity rechecks every permission, so a partial grant leads to another
            // request rather than to the game.
            startNextActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyEasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home and Back are consumed so the splash cannot be left by key while the policy and
        // permission flow runs.
        switch (keyCode){
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private int getResourceId(String name, String type){
        return getResources().getIdentifier(name, type, getPackageName());
    }

    private static class FinishTask implements Runnable {
        final SplashActivity activity;

        FinishTask(final SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finish();
            Log.e(TAG, "run:  SplashActivity.this.finish()");
        }
    }
}
