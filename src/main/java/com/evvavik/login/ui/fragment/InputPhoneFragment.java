/*
 * Shows the phone login page. It has a number field whose prefix is the first configured area
 * code, prefilled with the phone of the often-used phone user. It also has Google and TapTap login
 * buttons, a link to more ways, and a consent tip whose three policy titles open PolicyActivity.
 * Next step checks that the number is filled and the box ticked, then asks PGCore for a code;
 * VerifyCodeRequestCallback moves on to VerifyCodeFragment on success. Button logins go through
 * startLogin to LoginManager.
 */
package com.evvavik.login.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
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

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.config.URLProvider;
import com.evvavik.login.LoginManager;
import com.evvavik.login.bean.Area;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.PGLoginFragmentCenter;
import com.evvavik.login.ui.PolicyActivity;
import com.evvavik.login.way.LoginType;
import com.evvavik.login.way.LoginWay;
import com.evvavik.util.PGCommonUtil;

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
        View view = inflater.inflate(R.layout.fragment_input_phone, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        ib_firstLogin = view.findViewById(R.id.ib_first_login);
        ib_secondLogin = view.findViewById(R.id.ib_second_login);
        ib_moreLogin = view.findViewById(R.id.ib_more_login);
        et_phoneNumber = view.findViewById(R.id.et_phone_number);
        tv_phonePrefix = view.findViewById(R.id.tv_phone_prefix);
        btn_nextStep = view.findViewById(R.id.btn_next_step);
        tx_privacyTip = view.findViewById(R.id.tv_privacy_tip);
        cb_privacyCheck = view.findViewById(R.id.cb_privacy_check);
        // One shared handler serves all five clickable views. onClick picks the action by view id,
        // so a new clickable must be added both here and there.
        for (View clickable : new View[]{ib_firstLogin, ib_secondLogin, ib_moreLogin, tv_phonePrefix, btn_nextStep}) {
            clickable.setOnClickListener(this::onClick);
        }

        // PGCore's area list must hold at least one entry, since get(0) is read without a check.
        // The prefix is its code after a plus; for example, code 44 shows "+44".
        Area area = PGCore.getInstance().getAreas().get(0);
        tv_phonePrefix.setText("+" + area.getCode());
        User often = UserManager.getInstance().getOftenLoginUser();
        // The field is prefilled only when the often-used user logged in by phone. With no such
        // user, or another login type, the field keeps its layout content.
        if (often != null && often.getLoginType() == LoginType.Phone) {
            et_phoneNumber.setText(often.getPhone());
        }

        String userPolicy = getString(R.string.evmenex_user_policy_title);
        String privacyPolicy = getString(R.string.evmenex_privacy_policy_title);
        String agreement = getString(R.string.evmenex_confidentiality_agreement_title);
        // privacy_tip is a format string that takes the three titles in order. Each title is then
        // found again in the formatted text so its link can be attached.
        String tip = getString(R.string.privacy_tip, userPolicy, privacyPolicy, agreement);
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        setClickedText(tip, userPolicy, builder, this::onClickFirstPolicy);
        setClickedText(tip, privacyPolicy, builder, this::onClickSecondPolicy);
        setClickedText(tip, agreement, builder, this::onClickThirdPolicy);
        tx_privacyTip.setText(builder);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the titles
        // are only styled.
        tx_privacyTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The login buttons offer the registered login types: Google first, TapTap second.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next_step) {
            onClickNextStep(view);
        } else if (id == R.id.tv_phone_prefix) {
            onClickIphonePrefix(view);
        } else if (id == R.id.ib_first_login) {
            onClickGoogleLogin();
        } else if (id == R.id.ib_second_login) {
            onClickTapTapLogin(view);
        } else if (id == R.id.ib_more_login) {
            onClickMoreLogin(view);
        }
    }

    private void onClickIphonePrefix(View v) {
        // Only logs; tapping the prefix doesn't change the area.
        Log.e(TAG, "onClickIphonePrefix");
    }

    /**
     * Asks for a code for the typed number once the agreements are accepted.
     */
    private void onClickNextStep(View view) {
        // Trimming first means a number made only of spaces counts as empty.
        String phone = et_phoneNumber.getText().toString().trim();
        if (phone.isEmpty()) {
            PGCommonUtil.showToast(requireActivity(), getString(R.string.input_phone_empty));
            return;
        }
        // Emptiness is checked before consent, so if both are missing the user sees only the
        // empty-number message.
        if (!cb_privacyCheck.isChecked()) {
            PGCommonUtil.showToast(requireActivity(), getString(R.string.please_agree_privacy));
            return;
        }
        // Drops the leading plus added in bindView, so "+44" becomes "44". The prefix text is set
        // only there, so it always starts with the plus.
        String areaCode = tv_phonePrefix.getText().toString().substring(1);
        // The callback keeps the phone and area code read here. The next page therefore gets the
        // values that were sent, even if the field is edited while the request runs.
        PGCore.getInstance().requestVerifyCode(requireActivity(), areaCode, phone, new VerifyCodeRequestCallback(this, phone, areaCode));
    }

    /**
     * Each button passes its LoginType to startLogin.
     */
    private void onClickQQLogin(View v) {
        startLogin(LoginType.QQ);
    }

    private void onClickWeiXinLogin(View v) {
        startLogin(LoginType.WeChat);
    }

    private void onClickTapTapLogin(View v) {
        startLogin(LoginType.TapTap);
    }

    private void onClickGoogleLogin() {
        startLogin(LoginType.Google);
    }

    private void onClickFacebookLogin() {
        startLogin(LoginType.Facebook);
    }

    private void onClickMoreLogin(View view) {
        Log.e(TAG, "onClickMoreLogin");
        PGLoginFragmentCenter.getInstance().switchFragment(MoreInfoFragment.newInstance(getString(R.string.qq_info)));
    }

    private void startLogin(int loginType) {
        // Every button login is marked LoginWay.Manual and passes an empty string as its last
        // argument.
        LoginManager.getInstance().startLogin(loginType, LoginWay.Manual, "");
    }

    private void setClickedText(String sourceText, String clickedText,
            SpannableStringBuilder spannableStringBuilder, OnClickListener onClickListener) {
        // Only the first occurrence of clickedText gets the link. clickedText must occur in
        // sourceText, because indexOf returns -1 when it is absent.
        int firstLetterIndex = sourceText.indexOf(clickedText);
        // Example: a five-letter title found at index 10 gives a last index of 14. The span below
        // then covers 10 up to 15 exclusive, exactly those five letters.
        int lastLetterIndex = firstLetterIndex + clickedText.length() - 1;
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClickListener.onClicked(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The links are drawn in the common font color and underlined, replacing the
                // default link color.
                ds.setColor(getResources().getColor(R.color.common_font_color));
                ds.setUnderlineText(true);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        spannableStringBuilder.setSpan(cs, firstLetterIndex, lastLetterIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void onClickFirstPolicy(View view) {
        PolicyActivity.open(requireActivity(), getString(R.string.evmenex_user_policy_title), URLProvider.URLCode.USER_POLICY_URL);
    }

    public void onClickSecondPolicy(View view) {
        PolicyActivity.open(requireActivity(), getString(R.string.evmenex_privacy_policy_title), URLProvider.URLCode.PRIVACY_POLICY_URL);
    }

    public void onClickThirdPolicy(View view) {
        PolicyActivity.open(requireActivity(), getString(R.string.evmenex_confidentiality_agreement_title), URLProvider.URLCode.CONFIDENTIALITY_AGREEMENT);
    }

    /**
     * Lets setClickedText take the policy handlers as method references; the span passes the
     * tapped widget on.
     */
    public interface OnClickListener {
        void onClicked(@NonNull View widget);
    }
}
