package com.evvavik.login.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.ui.PGLoginFragmentCenter;
import com.evvavik.login.ui.verifycode.VerifyCodeView;

@Keep
public class VerifyCodeFragment extends Fragment {
    public static final String TAG = "---VerifyCodeFragment";
    VerifyCodeView verifyCodeView;
    CountDownTimer countDownTimer;
    TextView tv_countDown;
    TextView tv_encounterProblem;
    TextView tv_sendCodeToPhone;
    String phoneNumber;
    String areaCode;
    int remainingTime;
    /**
     * 60 seconds (1000 * 60 ms). The timer built from it ticks once per 1000 ms.
     */
    long countdownTime = 1000 * 60;
    boolean isCountdown;
    boolean isFirst;

    int curInputErrorCount; // 当前已输错的次数
    int MAX_INPUT_ERROR_COUNT = 8; // 验证码允许的最大错误数

    boolean autoInput; // 是否自动输入


    /**
     * Arguments go into a Bundle so they survive fragment recreation. onCreate reads them back;
     * without arguments, phone number and area code stay null.
     */
    public static VerifyCodeFragment newInstance(String phoneNumber, String areaCode) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        args.putString("areaCode", areaCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.phoneNumber = getArguments().getString("phoneNumber");
            this.areaCode = getArguments().getString("areaCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification_code, container, false);
        bindView(view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the countdown only on the first view creation. A view rebuilt later, such as on
        // return from the back stack, does not restart it.
        if (!isFirst) {
            startCountdown();
            isFirst = true;
        }
    }


    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_countdown) {
            onClickCountDown(view);
        } else if (id == R.id.tv_encounter_problem) {
            onClickEncounterProblem(view);
        }
    }


    /**
     * 启动倒计时
     */
    final void startCountdown() {
        // Ensures at most one timer is running. A second call while counting down is ignored.
        if (isCountdown) {
            return;
        }
        switchToCountdown();

        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public native void onTick(long millisUntilFinished);

            @Override
            public void onFinish() {
                // onDestroy clears isCountdown but never cancels the timer. The check makes a late
                // onFinish a no-op so it does not touch a destroyed fragment.
                if (!isCountdown) {
                    return;
                }
                isCountdown = false;
                SwitchToResend();
            }
        };
        // Set before start(), so a repeat call during the countdown returns early at the guard
        // above.
        isCountdown = true;
        countDownTimer.start();
    }

    private void onClickEncounterProblem(View view) {
        PGLoginFragmentCenter.getInstance().switchFragment(MoreInfoFragment.newInstance(getString(R.string.qq_info)));
    }

    /**
     * Checks the code against the area code and phone number from the arguments. requireActivity()
     * throws if the fragment is not attached.
     */
    final void startCheckVerifyCode(String password) {
        PGCore.getInstance().checkVerifyCode(requireActivity(), areaCode, phoneNumber, password, new PGCore.CheckVerifyCodeCallback() {
            @Override
            public native void onCheckSuccess(String phoneNumber, String code);

            @Override
            public native void onCheckFail(int errorType, String message);
        });
    }


    /**
     * Only clears the flag. The running timer still fires, and its onFinish then returns early.
     */
    @Override
    public void onDestroy() {
        isCountdown = false;
        super.onDestroy();
    }

    private native void SwitchToResend();

    private native void bindView(View view);

    private native void onClickCountDown(View view);

    private native void switchToCountdown();

}
