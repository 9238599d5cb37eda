/*
 * A non-cancelable consent dialog with disagree and agree buttons whose text names the user
 * policy, privacy policy and confidentiality agreement, each name drawn as a red underlined link.
 * init must run before the dialog is shown: it stores the activity and the button listener and
 * reads the three names. onCreate then formats those names into game_policy_content and marks them
 * with PolicyLinkSpan. Tapping a name opens PolicyActivity with that name and its URL from
 * URLProvider; tapping a button calls the OnClickDialogBtnListener.
 */
package com.EvmeNex.BOG2.pangu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.EvmeNex.BOG2.pangu.R;
import com.evvavik.config.URLProvider;

import java.util.ArrayList;
import java.util.List;

public class GamePolicyDialog extends Dialog {

    public static final String TAG = "---GamePolicyDialog";

    /**
     * These three names stay null until init sets them; setPolicyContent and the link handlers
     * read them.
     */
    String privacyPolicyName;
    String confidentialityAgreementName;
    String userPolicyName;

    public GamePolicyDialog(Context context) {
        super(context, R.style.DialogFullScreen);
    }

    TextView tv_descriptionContent;
    Button btn_dialogCancel;
    Button btn_dialogConfirm;

    OnClickDialogBtnListener onClickDialogBtnListener;

    public interface OnClickDialogBtnListener {
        public void onClickCancel();
        public void onClickConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the confirm/cancel layout; only the texts and the click handling differ.
        setContentView(R.layout.dialog_confirm_cancel);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindView();
        // Must follow bindView, because it writes into tv_descriptionContent.
        setPolicyContent();
    }

    private void bindView() {
        tv_descriptionContent = findViewById(R.id.tv_descriptionContent);
        btn_dialogCancel = findViewById(R.id.btn_dialogCancel);
        btn_dialogConfirm = findViewById(R.id.btn_dialogConfirm);
        btn_dialogCancel.setText(R.string.disagree);
        btn_dialogConfirm.setText(R.string.agree);
        btn_dialogCancel.setOnClickListener(new GamePolicyCancelListener(this));
        btn_dialogConfirm.setOnClickListener(new GamePolicyConfirmListener(this));
    }

    /**
     * The consent text names the three documents; each name is a link to its page.
     */
    private void setPolicyContent() {
        // The names fill the format string in the order user, privacy, confidentiality. They are
        // then searched for in the formatted text, so a name that also appears elsewhere in the
        // string is linked there too.
        String content = getContext().getString(R.string.game_policy_content, userPolicyName, privacyPolicyName, confidentialityAgreementName);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        setClickedText(content, userPolicyName, builder, this::onClickUserPolicy);
        setClickedText(content, privacyPolicyName, builder, this::onClickPrivacyPolicy);
        setClickedText(content, confidentialityAgreementName, builder, this::onClickConfidentialityAgreement);
        tv_descriptionContent.setText(builder);
        // LinkMovementMethod routes taps on a span to its ClickableSpan.onClick; without it the
        // links are only drawn.
        tv_descriptionContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds one PolicyLinkSpan for each occurrence of clickText; for example "A and A" with
     * clickText "A" gets spans over 0..1 and 6..7. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge out of the link.
     */
    private void setClickedText(String originText, String clickText, SpannableStringBuilder builder, GamePolicyDialog.OnClickListener onClickListener) {
        for (int start : indexOfAll(originText, clickText)) {
            builder.setSpan(new PolicyLinkSpan(this, onClickListener), start, start + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Single-method interface, so method references such as this::onClickUserPolicy can act as
     * link handlers.
     */
    public interface OnClickListener {
        public void onClicked(View v);
    }

    /**
     * Used to start PolicyActivity and, by PolicyLinkSpan, to resolve the link color; it is null
     * until init runs.
     */
    Activity mActivity;

    public void init(Activity mActivity, OnClickDialogBtnListener mOnClickDialogBtnListener) {
        this.mActivity = mActivity;
        this.onClickDialogBtnListener = mOnClickDialogBtnListener;
        userPolicyName = mActivity.getString(R.string.evmenex_user_policy_title);
        privacyPolicyName = mActivity.getString(R.string.evmenex_privacy_policy_title);
        confidentialityAgreementName = mActivity.getString(R.string.evmenex_confidentiality_agreement_title);
    }

    public void onClickUserPolicy(View v) {
        // The tapped document's name becomes the first title on the policy page, and URLProvider
        // supplies the page address.
        PolicyActivity.open(mActivity, userPolicyName, URLProvider.getURL(URLProvider.URLCode.USER_POLICY_URL));
    }
    public void onClickPrivacyPolicy(View v) {
        PolicyActivity.open(mActivity, privacyPolicyName, URLProvider.getURL(URLProvider.URLCode.PRIVACY_POLICY_URL));
    }
    public void onClickConfidentialityAgreement(View v) {
        PolicyActivity.open(mActivity, confidentialityAgreementName, URLProvider.getURL(URLProvider.URLCode.CONFIDENTIALITY_AGREEMENT));
    }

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
        // Uses the same focus sequence as ConfirmCancelDialog.show: the window is not focusable
        // while it is shown and made immersive, and focus is restored afterwards.
        super.show();

        fullScreenImmersive(getWindow().getDecorView());

        //dialog.show()后，将焦点获取设置回来
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void fullScreenImmersive(View view) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(flags);
    }

    /**
     * Only gravity and alpha are set here; unlike ConfirmCancelDialog, the size is left to the
     * theme and the layout.
     */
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
     * Returns the start indexes of strToStatistic in strfull in ascending order. Because the
     * search restarts one past each hit, overlapping matches are included: indexOfAll("aaa", "aa")
     * gives [0, 1], and a string with no match gives an empty list.
     */
    public static List<Integer> indexOfAll(String strfull, String strToStatistic) {
        List<Integer> vResultList = new ArrayList<Integer>();
        int index = -1;
        int beginIndex = 0;
        while ((index = strfull.indexOf(strToStatistic, beginIndex)) != -1) {//index没有找到时，值为-1
            vResultList.add(index);
            beginIndex = index + 1;
        }
        return vResultList;
    }
}
