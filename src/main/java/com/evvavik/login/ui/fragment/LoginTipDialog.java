/*
 * Shows a welcome-back banner for a returning user. onCreate sets the icon UserManager gives for
 * the login type and the welcome_back text with the display name. onStart pins the window near the
 * top center, and show() displays it with the system bars hidden. The name and login type are
 * fixed at construction. Unlike the other dialogs here, this one has no buttons, and its onCreate
 * leaves cancelling as the constructor set it.
 */
package com.evvavik.login.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.model.UserManager;

public class LoginTipDialog extends Dialog {
    String displayName;
    int loginType;

    public LoginTipDialog(@NonNull Context context, String displayName, int loginType) {
        // Uses the loading_dialog style; the other constructors let the caller choose the theme or
        // the cancel behaviour.
        super(context, R.style.loading_dialog);
        this.displayName = displayName;
        this.loginType = loginType;
    }

    public LoginTipDialog(@NonNull Context context, int themeResId, String displayName, int loginType) {
        super(context, themeResId);
        this.displayName = displayName;
        this.loginType = loginType;
    }

    public LoginTipDialog(@NonNull Context context, boolean cancelable,
            @Nullable OnCancelListener onCancelListener, String displayName, int loginType) {
        super(context, cancelable, onCancelListener);
        this.displayName = displayName;
        this.loginType = loginType;
    }

    /**
     * Greets the returning user by name, with the icon of the way they log in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_tip);
        ImageView icon = findViewById(R.id.iv_login_tip_icon);
        icon.setImageDrawable(UserManager.getInstance().getDefaultIconByLoginType(loginType));
        TextView tip = findViewById(R.id.tv_login_tip);
        // welcome_back is a format string, and displayName fills its argument.
        tip.setText(getContext().getString(R.string.welcome_back, displayName));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the offset follows PGCore's screen height at that moment.
        setDialogPosAndSize();
    }

    /**
     * A small banner at the top of the screen.
     */
    private void setDialogPosAndSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP gravity, y is the distance down from the top edge, and WRAP_CONTENT keeps the
        // window only as large as its content.
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // One twentieth of the screen height: 1080 px gives a 54 px gap. Integer division drops
        // the remainder, so 1090 px also gives 54.
        lp.y = PGCore.getInstance().getScreenHeightInPx() / 20;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // Set the dialog to not focusable while it is being shown
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Dialog.show() runs onCreate on first use and then onStart, so the content and position
        // are set before the bars are hidden.
        super.show();
        // Show the dialog with NavBar hidden
        fullScreenImmersive(getWindow().getDecorView());
        // clear FLAG_NOT_FOCUSABLE
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void fullScreenImmersive(View view) {
        // The LAYOUT flags keep the content from shifting when the bars hide; IMMERSIVE_STICKY
        // hides the bars again after a swipe shows them.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(uiOptions);
    }

}
