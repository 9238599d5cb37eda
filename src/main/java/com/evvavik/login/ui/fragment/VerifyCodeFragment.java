/*
 * Screen where the user enters a verification code sent to the phone number and area code from its
 * arguments. The first time its view is created, it starts a 60-second countdown; when that ends,
 * the countdown label becomes a resend button. Tapping it requests a new code through
 * SendCodeCallback, which restarts the countdown on success. A full input goes through
 * VerifyCodeInputListener and VerifyCodeCheckTask to startCheckVerifyCode, which reports login on
 * success or counts failures. A broadcast receiver, registered with each view and unregistered
 * when that view is destroyed, fills in codes it is handed.
 */
package com.evvavik.login.ui.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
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
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.PGLoginFragmentCenter;
import com.evvavik.login.ui.VerifyCodeReceiver;
import com.evvavik.login.ui.verifycode.VerifyCodeView;
import com.evvavik.util.PGCommonUtil;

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
     * The countdown length in milliseconds: 60,000 ms, shown as 60 seconds.
     */
    long countdownTime = 1000 * 60;
    /**
     * True from timer start until finish or destroy; startCountdown and the resend tap both check
     * it, so timers and requests never overlap.
     */
    boolean isCountdown;
    /**
     * The fragment's fields outlive its view, so a rebuilt view, such as on return from
     * MoreInfoFragment, does not start another countdown.
     */
    boolean isFirst;

    int curInputErrorCount; // 当前已输错的次数
    /**
     * Compared with >=, so the eighth wrong code is the one that sends the user back.
     */
    int MAX_INPUT_ERROR_COUNT = 8; // 验证码允许的最大错误数

    boolean autoInput; // 是否自动输入

    VerifyCodeReceiver verifyCodeReceiver;


    /**
     * The values go into the arguments bundle so they survive re-creation; onCreate reads them
     * back.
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
        // Without arguments both fields stay null.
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
        if (!isFirst) {
            startCountdown();
            isFirst = true;
        }
    }


    /**
     * Both labels share this listener, and the view id picks the handler.
     */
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
        if (isCountdown) {
            return;
        }
        // Disables the label and shows the full 60 seconds before the first tick arrives.
        switchToCountdown();

        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, e.g. 59,400 ms gives 60 and 400 ms gives 1, so a running countdown
                // never shows 0.
                remainingTime = (int) Math.ceil(millisUntilFinished / 1000.0);
                tv_countDown.setText(getString(R.string.resend_countdown, remainingTime));
            }

            @Override
            public void onFinish() {
                // onDestroy cancels the timer and clears isCountdown; the check keeps a finish
                // already on its way from touching a destroyed fragment.
                if (!isCountdown) {
                    return;
                }
                isCountdown = false;
                SwitchToResend();
            }
        };
        // Set before start so that a second call while this timer runs returns early.
        isCountdown = true;
        countDownTimer.start();
    }

    private void onClickEncounterProblem(View view) {
        PGLoginFragmentCenter.getInstance().switchFragment(MoreInfoFragment.newInstance(getString(R.string.qq_info)));
    }

    final void startCheckVerifyCode(String verifyCode) {
        PGCore.getInstance().checkVerifyCode(requireActivity(), areaCode, phoneNumber, verifyCode, new PGCore.CheckVerifyCodeCallback() {
            @Override
            public void onCheckSuccess(String areaCode, String phone) {
                // A correct code resets the error count, so a later failure starts again from one.
                curInputErrorCount = 0;
                User user = UserManager.getInstance().getCurrentUser();
                // Login is reported with the user UserManager currently holds and that user's
                // token.
                PGCore.getInstance().notifyLogin(user, user.getToken());
            }

            /**
             * A wrong code is cleared; after MAX_INPUT_ERROR_COUNT of them, back to the number.
             */
            @Override
            public void onCheckFail(int errorType, String message) {
                curInputErrorCount++;
                verifyCodeView.clearInputContent();
                // Example: wrong codes one to seven show the server's message; the eighth shows
                // the too-many-errors toast and pops back a fragment.
                if (curInputErrorCount >= MAX_INPUT_ERROR_COUNT) {
                    PGCommonUtil.showToast(requireActivity(), getString(R.string.too_many_input_errors));
                    PGLoginFragmentCenter.getInstance().backFragment();
                } else {
                    PGCommonUtil.showToast(requireActivity(), message);
                }
            }
        });
    }


    /**
     * Stops a running countdown, so no tick reaches the destroyed fragment, and clears the flag.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isCountdown = false;
        super.onDestroy();
    }

    /**
     * Re-enabling the label lets taps reach onClickCountDown again.
     */
    private void SwitchToResend() {
        tv_countDown.setEnabled(true);
        tv_countDown.setText(R.string.resend_code);
    }

    private void bindView(View view) {
        verifyCodeView = view.findViewById(R.id.verify_code_view);
        tv_countDown = view.findViewById(R.id.tv_countdown);
        tv_encounterProblem = view.findViewById(R.id.tv_encounter_problem);
        tv_sendCodeToPhone = view.findViewById(R.id.tv_send_code_to_phone);
        // The phone line shows the area code and number from the arguments.
        tv_sendCodeToPhone.setText(getString(R.string.send_code_to, areaCode, phoneNumber));
        tv_countDown.setOnClickListener(this::onClick);
        tv_encounterProblem.setOnClickListener(this::onClick);
        verifyCodeView.setInputCompleteListener(new VerifyCodeInputListener(this));
        // A code read from the SMS is filled in as if typed.
        verifyCodeReceiver = new VerifyCodeReceiver(verifyCode -> {
            autoInput = true;
            verifyCodeView.setInputContent(verifyCode);
        });
        IntentFilter filter = new IntentFilter(VerifyCodeReceiver.MSG_VERIFY_CODE);
        // On API 33 and later, the receiver is registered as not exported, so only the app's own
        // broadcasts reach it; older versions lack this flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(verifyCodeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(verifyCodeReceiver, filter);
        }
    }

    @Override
    public void onDestroyView() {
        // Each onCreateView registers a new receiver, and unregistering here keeps one
        // registration per view.
        requireContext().unregisterReceiver(verifyCodeReceiver);
        super.onDestroyView();
    }

    private void onClickCountDown(View view) {
        // A tap during the countdown is ignored, even though the label is also disabled then.
        if (isCountdown) {
            return;
        }
        PGCore.getInstance().requestVerifyCode(requireActivity(), areaCode, phoneNumber, new SendCodeCallback(this));
    }

    private void switchToCountdown() {
        tv_countDown.setEnabled(false);
        // Shows countdownTime in whole seconds: 60000 / 1000 = 60.
        tv_countDown.setText(getString(R.string.resend_countdown, (int) (countdownTime / 1000)));
    }

}
