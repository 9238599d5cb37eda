/*
 * Asks whether to leave the game, in a screen-sized dialog that can't be cancelled and uses the
 * DialogExit style by default. The confirm button calls PGCore.exitGame through
 * ExitGameClickListener, and the cancel button dismisses the dialog through DismissClickListener.
 * onStart sizes the dialog to PGCore's screen size, and show() hides the system bars the same way
 * ConfirmCancelDialog does.
 */
package com.evvavik.login.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvavik.PGCore;
import com.evvavik.R;

public class ExitDialog extends Dialog {

    Button btn_dialogExitConfirm;
    Button btn_dialogExitCancel;

    public ExitDialog(@NonNull Context context) {
        super(context, R.style.DialogExit);
    }

    public ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only subclasses and this package can pass a cancel listener here. onCreate's
     * setCancelable(false) overrides the cancelable argument once the dialog is created.
     */
    protected ExitDialog(@NonNull Context context, boolean cancelable,
            @Nullable OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        // With the back key and outside taps disabled, the two buttons are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, because the buttons exist only after it.
        bindView();
    }

    private void bindView() {
        btn_dialogExitConfirm = findViewById(R.id.btn_dialogExitConfirm);
        btn_dialogExitCancel = findViewById(R.id.btn_dialogExitCancel);
        btn_dialogExitConfirm.setOnClickListener(new ExitGameClickListener(this));
        btn_dialogExitCancel.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the size follows PGCore's screen size at that moment.
        setDialogPosAndSize();
    }

    /**
     * Covers the game's screen, with the panel in its middle.
     */
    private void setDialogPosAndSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = PGCore.getInstance().getScreenWidthInPx();
        lp.height = PGCore.getInstance().getScreenHeightInPx();
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // Set the dialog to not focusable while it is being shown
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Dialog.show() runs onCreate on first use and then onStart, so the buttons and size are
        // set before the bars are hidden.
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
