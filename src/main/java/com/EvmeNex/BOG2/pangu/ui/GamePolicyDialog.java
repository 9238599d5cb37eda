package com.EvmeNex.BOG2.pangu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Policy consent dialog. Unlike ConfirmCancelDialog, it sets no width or height, so its size comes
 * from the DialogFullScreen style.
 */
public class GamePolicyDialog extends Dialog {

    public static final String TAG = "---GamePolicyDialog";

    String privacyPolicyName;
    String confidentialityAgreementName;
    String userPolicyName;

    public GamePolicyDialog(Context context) {
        super(context, R.style.DialogFullScreen);
    }

    TextView tv_descriptionContent;
    Button btn_dialogCancel;
    Button btn_dialogConfirm;

    /**
     * Null until one is supplied. The cancel and confirm listeners skip the call while it is null.
     */
    OnClickDialogBtnListener onClickDialogBtnListener;

    public interface OnClickDialogBtnListener {
        public void onClickCancel();
        public void onClickConfirm();
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    private native void bindView();

    private native void setPolicyContent();

    private native void setClickedText(String originText, String clickText, SpannableStringBuilder builder, GamePolicyDialog.OnClickListener onClickListener);

    public interface OnClickListener {
        public void onClicked(View v);
    }

    /**
     * PolicyLinkSpan reads this for its link color, so it must be non-null before any link text is
     * drawn.
     */
    Activity mActivity;

    public native void init(Activity mActivity, OnClickDialogBtnListener mOnClickDialogBtnListener);

    public native void onClickUserPolicy(View v);
    public native void onClickPrivacyPolicy(View v);
    public native void onClickConfidentialityAgreement(View v);

    @Override
    public void onStart() {
        super.onStart();

        //设置位置
        setDialogPosAndSize();
    }

    @Override
    public void show() {
        //在super.show()之前设置为不可获取焦点
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Shown unfocusable and made focusable again after the immersive flags are applied, same
        // as ConfirmCancelDialog.
        super.show();

        fullScreenImmersive(getWindow().getDecorView());

        //dialog.show()后，将焦点获取设置回来
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void fullScreenImmersive(View view) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(flags);
    }

    private void setDialogPosAndSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 此处可以设置dialog显示的位置 (相对整个屏幕的位置)
        lp.gravity = Gravity.CENTER;
        //(0-1)
        lp.alpha = 1f;
        window.setAttributes(lp);
    }

    /**
     * Returns every start index of strToStatistic in strfull, overlapping matches included. For
     * example, "aaa" with "aa" gives [0, 1]. No match gives an empty list, and a null argument
     * throws.
     */
    public static List<Integer> indexOfAll(String strfull, String strToStatistic) {
        List<Integer> vResultList = new ArrayList<Integer>();
        int index = -1;
        int beginIndex = 0;
        while ((index = strfull.indexOf(strToStatistic, beginIndex)) != -1) {//index没有找到时，值为-1
            vResultList.add(index);
            // Resume one character after the hit, not after the whole match, which is why overlaps
            // are found.
            beginIndex = index + 1;
        }
        return vResultList;
    }
}
