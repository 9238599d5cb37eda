package com.evvavik.login.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvavik.R;
import com.evvavik.login.ui.PGLoginFragmentCenter;

/**
 * Phone-number entry screen with third-party login buttons and a privacy checkbox.
 */
public class InputPhoneFragment extends Fragment {
    public static final String TAG = "---InputPhoneFragment";
    ImageButton ib_firstLogin;
    ImageButton ib_secondLogin;
    ImageButton ib_moreLogin;
    EditText et_phoneNumber;
    TextView tv_phonePrefix;
    Button btn_nextStep;
    TextView tx_privacyTip;
    CheckBox cb_privacyCheck;

    public static InputPhoneFragment newInstance() {
        return new InputPhoneFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_input_phone, container, false);
        bindView(view);
        return view;
    }

    private native void bindView(View view);

    private native void onClick(View view);

    private void onClickIphonePrefix(View v) {
        Log.e(TAG, "onClickIphonePrefix");
    }

    private native void onClickNextStep(View view);

    /**
     * Login type codes passed to startLogin: 2 WeiXin, 3 QQ, 4 TapTap, 5 Facebook, 6 Google. Keep
     * them in step with startLogin.
     */
    private void onClickQQLogin(View v) {
        startLogin(3);
    }

    private void onClickWeiXinLogin(View v) {
        startLogin(2);
    }

    private void onClickTapTapLogin(View v) {
        startLogin(4);
    }

    private void onClickGoogleLogin() {
        startLogin(6);
    }

    private void onClickFacebookLogin() {
        startLogin(5);
    }

    /**
     * Opens MoreInfoFragment with the qq_info text.
     */
    private void onClickMoreLogin(View view) {
        Log.e(TAG, "onClickMoreLogin");
        PGLoginFragmentCenter.getInstance().switchFragment(MoreInfoFragment.newInstance(getString(R.string.qq_info)));
    }

    private native void startLogin(int loginType);

    /**
     * Makes the first occurrence of clickedText clickable. clickedText must occur in sourceText,
     * and sourceText must match the builder's text, or the indices are wrong. For "Read Terms",
     * "Terms" gives first 5, last 9, span [5, 10).
     */
    private void setClickedText(String sourceText, String clickedText,
            SpannableStringBuilder spannableStringBuilder, OnClickListener onClickListener) {
        int firstLetterIndex = sourceText.indexOf(clickedText);
        // Inclusive last index, hence the +1 for setSpan's exclusive end.
        int lastLetterIndex = firstLetterIndex + clickedText.length() - 1;
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClickListener.onClicked(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // getResources needs the fragment attached, so the span is only safe to draw while
                // it is. The span uses common_font_color instead of the default link colour.
                ds.setColor(getResources().getColor(R.color.common_font_color));
                ds.setUnderlineText(true);
            }
        };
        // Text typed at either edge of the span is not added to it.
        spannableStringBuilder.setSpan(cs, firstLetterIndex, lastLetterIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public native void onClickFirstPolicy(View view);

    public native void onClickSecondPolicy(View view);

    public native void onClickThirdPolicy(View view);

    /**
     * Separate from View.OnClickListener. It receives the widget the span was clicked in.
     */
    public interface OnClickListener {
        void onClicked(@NonNull View widget);
    }
}
