/*
 * Second step of changing the phone. The user types a new number and asks for a code sent to it
 * under the current user's area code, then submits the code to PGCore.requestModifyPhone. A
 * successful code request, through ModifyNewPhoneVerifyCallback, starts a 60-second countdown that
 * disables the send button. isCountdown stops a second timer from starting and stops a late finish
 * from touching the views after onDestroy. ModifyPhoneCallback reads newPhone back from this
 * fragment when the change succeeds.
 */
package com.evvavik.login.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.PGUserFragmentCenter;
import com.evvavik.util.PGCommonUtil;

public class ModifyNewPhoneFragment extends Fragment {
    public static final String TAG = "---ModifyPhoneFragment";
    CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds: 60000, or 60 seconds.
     */
    long countdownTime = 60 * 1000;
    /**
     * Holds the trimmed number from the latest send click, not the field's current text; next step
     * and ModifyPhoneCallback read it.
     */
    String newPhone;
    int remainingTime;
    /**
     * True from the timer's start until onFinish or onDestroy; while it is true, startCountdown
     * does nothing.
     */
    boolean isCountdown;
    EditText et_modifyNewPhone;
    EditText et_newPhoneVerifyCode;
    TextView tv_sendCode;
    TextView tv_encounterProblem;
    Button btn_nextStep;

    public static ModifyNewPhoneFragment newInstance() {
        return new ModifyNewPhoneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_new_phone, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        et_modifyNewPhone = view.findViewById(R.id.et_new_phone);
        et_newPhoneVerifyCode = view.findViewById(R.id.et_verify_code);
        tv_sendCode = view.findViewById(R.id.tv_send_code);
        tv_encounterProblem = view.findViewById(R.id.tv_encounter_problem);
        btn_nextStep = view.findViewById(R.id.btn_next_step);
        tv_sendCode.setOnClickListener(this::onClickSendVerifyCode);
        tv_encounterProblem.setOnClickListener(this::onClickEncounterProblem);
        btn_nextStep.setOnClickListener(this::onClickNextStep);
    }

    private void switchToCountdown() {
        tv_sendCode.setEnabled(false);
        // Disables sending and shows the full count at once: 60000 / 1000 gives 60.
        tv_sendCode.setText(getString(R.string.resend_countdown, (int) (countdownTime / 1000)));
    }

    private void onClickEncounterProblem(View view) {
        PGUserFragmentCenter.getInstance().switchFragment(MoreInfoFragment.newInstance(getString(R.string.qq_info)));
    }

    final void startCountdown() {
        // A second successful code request during a count keeps the running timer instead of
        // starting another.
        if (isCountdown) {
            return;
        }
        switchToCountdown();
        // Ticks every 1000 ms over countdownTime.
        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long remaining) {
                // Rounds up, so 59400 ms left shows 60 and 600 ms left shows 1.
                remainingTime = (int) Math.ceil(remaining / 1000.0);
                tv_sendCode.setText(getString(R.string.resend_countdown, remainingTime));
            }

            @Override
            public void onFinish() {
                // If onDestroy has already cleared the flag, the views are left alone.
                if (!isCountdown) {
                    return;
                }
                isCountdown = false;
                SwitchToResend();
            }
        };
        // The flag is set only once the timer exists, just before it starts.
        isCountdown = true;
        countDownTimer.start();
    }

    /**
     * Stops a running countdown, so no tick reaches the destroyed fragment, and clears the flag.
     */
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isCountdown = false;
        super.onDestroy();
    }

    private void onClickSendVerifyCode(View view) {
        newPhone = et_modifyNewPhone.getText().toString().trim();
        if (newPhone.isEmpty()) {
            PGCommonUtil.showToast(requireActivity(), getString(R.string.input_phone_empty));
            return;
        }
        // The new number is sent under the current user's stored area code; this page offers no
        // way to change the area.
        PGCore.getInstance().requestVerifyCode(requireActivity(), UserManager.getInstance().getCurrentUser().getPhoneAreaCode(),
                newPhone, new ModifyNewPhoneVerifyCallback(this));
    }

    private void onClickNextStep(View view) {
        User user = UserManager.getInstance().getCurrentUser();
        // Sends the user, their area code, the number from the last send click and the trimmed
        // code. Neither field is checked for emptiness here.
        PGCore.getInstance().requestModifyPhone(requireActivity(), user, user.getPhoneAreaCode(), newPhone,
                et_newPhoneVerifyCode.getText().toString().trim(), new ModifyPhoneCallback(this));
    }

    private void SwitchToResend() {
        // Re-enables sending once the countdown ends.
        tv_sendCode.setEnabled(true);
        tv_sendCode.setText(R.string.resend_code);
    }
}
