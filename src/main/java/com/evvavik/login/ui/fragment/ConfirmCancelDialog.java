/*
 * Shows a screen-sized dialog that can't be cancelled, with a description and two button labels
 * given at construction. onCreate applies the texts, and clicks reach the OnClickDialogBtnListener
 * through CancelClickListener and ConfirmClickListener. show() displays the window without focus,
 * hides the system bars, then makes the window focusable again. onStart sizes the window to
 * PGCore's screen size. None of this code calls dismiss, so the listener decides when the dialog
 * closes.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvavik.PGCore;
import com.evvavik.R;

public class ConfirmCancelDialog extends Dialog {

    String cancelBtnContent;
    String confirmBtnContent;
    String descriptionContent;

    TextView tv_descriptionContent;
    Button btn_dialogConfirm;
    Button btn_dialogCancel;

    /**
     * Set by SetOnClickDialogBtnListener. While it is null, both buttons do nothing, and because
     * the dialog can't be cancelled it then stays open.
     */
    OnClickDialogBtnListener onClickDialogBtnListener;

    public ConfirmCancelDialog(@NonNull Context context, String cancelBtnContent, String confirmBtnContent,
            String descriptionContent) {
        // Defaults to the DialogFullScreen style; the second constructor takes any theme.
        super(context, R.style.DialogFullScreen);
        this.cancelBtnContent = cancelBtnContent;
        this.confirmBtnContent = confirmBtnContent;
        this.descriptionContent = descriptionContent;
    }

    public ConfirmCancelDialog(@NonNull Context context, int themeResId, String cancelBtnContent, String confirmBtnContent,
            String descriptionContent) {
        super(context, themeResId);
        this.cancelBtnContent = cancelBtnContent;
        this.confirmBtnContent = confirmBtnContent;
        this.descriptionContent = descriptionContent;
    }

    public ConfirmCancelDialog(@NonNull Context context, boolean cancelable,
            @Nullable OnCancelListener onCancelListener, String cancelBtnContent, String confirmBtnContent,
            String descriptionContent) {
        // The cancelable argument holds only until onCreate calls setCancelable(false).
        super(context, cancelable, onCancelListener);
        this.cancelBtnContent = cancelBtnContent;
        this.confirmBtnContent = confirmBtnContent;
        this.descriptionContent = descriptionContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_cancel);
        // With the back key and outside taps disabled, the two buttons are the only way the user
        // can act on the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, because the views looked up in bindView exist only after it.
        bindView();
    }

    private void bindView() {
        tv_descriptionContent = findViewById(R.id.tv_descriptionContent);
        btn_dialogCancel = findViewById(R.id.btn_dialogCancel);
        btn_dialogConfirm = findViewById(R.id.btn_dialogConfirm);
        // The texts are applied once here, so changing the content fields after creation doesn't
        // change the shown dialog.
        tv_descriptionContent.setText(descriptionContent);
        btn_dialogCancel.setText(cancelBtnContent);
        btn_dialogConfirm.setText(confirmBtnContent);
        btn_dialogCancel.setOnClickListener(new CancelClickListener(this));
        btn_dialogConfirm.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window takes PGCore's screen size as it is at that moment.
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
        // Dialog.show() runs onCreate on first use and then onStart, so the content and size are
        // in place before the bars are hidden.
        super.show();
        // Show the dialog with NavBar hidden
        fullScreenImmersive(getWindow().getDecorView());
        // clear FLAG_NOT_FOCUSABLE
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void fullScreenImmersive(View view) {
        // The LAYOUT flags lay the content out as if the bars were gone, so hiding them doesn't
        // shift it. IMMERSIVE_STICKY lets a swipe bring the bars back briefly before they hide
        // again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(uiOptions);
    }

    /**
     * Can be called before or after show, because the button listeners read the field on each
     * click.
     */
    public void SetOnClickDialogBtnListener(
            OnClickDialogBtnListener onClickDialogBtnListener) {
        this.onClickDialogBtnListener = onClickDialogBtnListener;
    }

    /**
     * Neither callback closes the dialog in this code, so an implementation that should close it
     * must call dismiss itself.
     */
    public interface OnClickDialogBtnListener {
        void onClickCancel();

        void onClickConfirm();
    }
}
