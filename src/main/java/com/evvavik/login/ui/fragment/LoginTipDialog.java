package com.evvavik.login.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvavik.R;

/**
 * Dialog that holds a display name and login type. It uses the loading_dialog style unless a theme
 * id is given.
 */
public class LoginTipDialog extends Dialog {
    String displayName;
    int loginType;

    public LoginTipDialog(@NonNull Context context, String displayName, int loginType) {
        super(context, R.style.loading_dialog);
        this.displayName = displayName;
        this.loginType = loginType;
    }

    public LoginTipDialog(@NonNull Context context, int i, String displayName, int loginType) {
        super(context, i);
        this.displayName = displayName;
        this.loginType = loginType;
    }

    public LoginTipDialog(@NonNull Context context, boolean b,
            @Nullable OnCancelListener onCancelListener, String displayName, int loginType) {
        super(context, b, onCancelListener);
        this.displayName = displayName;
        this.loginType = loginType;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * onStart runs on every show, so the position and size are applied again each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        setDialogPosAndSize();
    }

    private native void setDialogPosAndSize();

    /**
     * The window stays non-focusable until the immersive flags are set on the decor view, and only
     * then takes focus.
     */
    @Override
    public void show() {
        // Set the dialog to not focusable while it is being shown
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        // Show the dialog with NavBar hidden
        fullScreenImmersive(getWindow().getDecorView());
        // clear FLAG_NOT_FOCUSABLE
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void fullScreenImmersive(View view) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(uiOptions);
    }

}
