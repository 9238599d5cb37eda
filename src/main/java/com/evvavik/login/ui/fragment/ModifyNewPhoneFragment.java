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

import com.evvavik.R;
import com.evvavik.login.ui.PGUserFragmentCenter;

/**
 * Step that takes the new phone number and its verification code, with a resend countdown.
 */
public class ModifyNewPhoneFragment extends Fragment {
    public static final String TAG = "---ModifyPhoneFragment";
    CountDownTimer countDownTimer;
    /**
     * 60 * 1000 = 60000 ms with a 1000 ms interval, so about one tick per second for a minute.
     */
    long countdownTime = 60 * 1000;
    String newPhone;
    int remainingTime;
    boolean isCountdown;
    EditText et_modifyNewPhone;
    EditText et_oldPhoneVerifyCode;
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

    private native void bindView(View view);

    private native void switchToCountdown();

    private void onClickEncounterProblem(View view) {
        PGUserFragmentCenter.getInstance().switchFragment(MoreInfoFragment.newInstance(getString(R.string.qq_info)));
    }

    /**
     * Returns early if a countdown is running, so a repeated success never starts a second timer.
     * isCountdown is set before start() so later calls see it.
     */
    final void startCountdown() {
        if (isCountdown) {
            return;
        }
        switchToCountdown();
        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public native void onTick(long remaining);

            @Override
            public void onFinish() {
                // If onDestroy has already cleared the flag, a late finish does not touch the
                // views.
                if (!isCountdown) {
                    return;
                }
                isCountdown = false;
                SwitchToResend();
            }
        };
        isCountdown = true;
        countDownTimer.start();
    }

    /**
     * Clears the flag so a finish arriving after destruction returns early.
     */
    public void onDestroy() {
        isCountdown = false;
        super.onDestroy();
    }

    private native void onClickSendVerifyCode(View view);

    private native void onClickNextStep(View view);

    private native void SwitchToResend();
}
