/*
 * A non-cancelable, screen-sized dialog showing a description with a cancel button and a confirm
 * button, all three texts taken from the constructor. onCreate inflates the layout and binds the
 * texts and the two click listeners. onStart sizes the window to the screen each time the dialog
 * starts, and show applies immersive system UI flags while the window is briefly not focusable.
 * Button taps reach the OnClickDialogBtnListener, which the click listeners read at tap time, so
 * it can be set before or after show.
 */
package com.EvmeNex.BOG2.pangu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.R;
import com.EvmeNex.BOG2.pangu.core.BaseApplication;

public class ConfirmCancelDialog extends Dialog {

    String cancelBtnContent;
    String confirmBtnContent;
    String descriptionContent;


    public ConfirmCancelDialog(Context context, String cancelBtnText, String confirmBtnText, String descriptionText) {
        super(context, R.style.DialogFullScreen);
        this.cancelBtnContent = cancelBtnText;
        this.confirmBtnContent = confirmBtnText;
        this.descriptionContent = descriptionText;
    }

    public ConfirmCancelDialog(Context context, int style, String cancelBtnText, String confirmBtnText, String descriptionText) {
        super(context, style);
        this.cancelBtnContent = cancelBtnText;
        this.confirmBtnContent = confirmBtnText;
        this.descriptionContent = descriptionText;
    }

    /**
     * The cancelable value given here is overridden by setCancelable(false) in onCreate, while the
     * cancel listener is still passed to Dialog.
     */
    public ConfirmCancelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, String cancelBtnText, String confirmBtnText, String descriptionText) {
        super(context, cancelable, cancelListener);
        this.cancelBtnContent = cancelBtnText;
        this.confirmBtnContent = confirmBtnText;
        this.descriptionContent = descriptionText;
    }

    TextView tv_descriptionContent;
    Button btn_dialogCancel;
    Button btn_dialogConfirm;

    /**
     * Read at tap time by CancelButtonListener and ConfirmButtonListener; while it is null, taps
     * do nothing.
     */
    OnClickDialogBtnListener onClickDialogBtnListener;

    public interface OnClickDialogBtnListener {
        public void onClickCancel();
        public void onClickConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_cancel);
        // The back key and outside touches cannot close the dialog, so it closes only when code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindView();
    }

    private void bindView() {
        // The views exist only after setContentView, which is why binding runs from onCreate and
        // not from the constructor.
        tv_descriptionContent = findViewById(R.id.tv_descriptionContent);
        btn_dialogCancel = findViewById(R.id.btn_dialogCancel);
        btn_dialogConfirm = findViewById(R.id.btn_dialogConfirm);
        tv_descriptionContent.setText(descriptionContent);
        btn_dialogCancel.setText(cancelBtnContent);
        btn_dialogConfirm.setText(confirmBtnContent);
        btn_dialogCancel.setOnClickListener(new CancelButtonListener(this));
        btn_dialogConfirm.setOnClickListener(new ConfirmButtonListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        //设置尺寸，位置
        setDialogPosAndSize();
    }

    @Override
    public void show() {
        //在super.show()之前设置为不可获取焦点
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();

        // The flags go on the decor view after super.show(), once the window is attached, and
        // before focus is allowed again.
        fullScreenImmersive(getWindow().getDecorView());

        //dialog.show()后，将焦点获取设置回来
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void fullScreenImmersive(View view) {
        // Hides the status and navigation bars and lays content out behind them; IMMERSIVE_STICKY
        // lets a swipe reveal the bars only temporarily.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(flags);
    }

    private void setDialogPosAndSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 此处可以设置dialog显示的位置 (相对整个屏幕的位置)
        lp.gravity = Gravity.CENTER;
        //设置dialog的尺寸
        lp.height = BaseApplication.getScreenHeightInPx();
        lp.width = BaseApplication.getScreenWidthInPx();
        //调节透明度
        lp.alpha = 1f;
        // Changes to lp take effect on the window only through setAttributes.
        window.setAttributes(lp);
    }

    public void SetOnClickDialogBtnListener(OnClickDialogBtnListener mOnClickDialogBtnListener) {
        onClickDialogBtnListener = mOnClickDialogBtnListener;
    }
}
