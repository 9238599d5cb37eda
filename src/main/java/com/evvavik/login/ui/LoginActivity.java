/*
 * Hosts the login steps as fragments in one container. PGLoginFragmentCenter tracks which step is
 * showing and tells this activity, through a callback, when to show or hide the back button.
 * Closing sets PGCore's stage from whether UserManager has a current user, then finishes. Back
 * navigation only goes through the on-screen button, since the hardware back key is swallowed.
 */
package com.evvavik.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.base.BaseActivity;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.fragment.InputPhoneFragment;
import com.evvavik.util.PGCommonUtil;

/**
 * 登录入口Activity
 */
public class LoginActivity extends BaseActivity {
    public final static String TAG = "---LoginActivity";

    ImageButton ib_back;
    ImageButton ib_close;

    /**
     * Opens on the phone number input, the login screen's first step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindView();
        ib_back.setOnClickListener(this::onClickBack);
        ib_close.setOnClickListener(this::onClickClose);
        // The fragment center must be set up before the first switchFragment, which uses its
        // fragment manager and the back-button callback.
        initFragmentCenter();
        PGCore.getInstance().setLoginActivity(this);
        PGLoginFragmentCenter.getInstance().switchFragment(InputPhoneFragment.newInstance());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        getWindow().getAttributes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the shared fragment center drop its references to this activity, so init must run
        // again on the next create.
        PGLoginFragmentCenter.getInstance().onDestroy();
    }

    private void initFragmentCenter() {
        PGLoginFragmentCenter.getInstance().init(this, getSupportFragmentManager(), new PGLoginFragmentCenter.ControlBackBtnCallback() {
            @Override
            public void showBackBtn() {
                ShowBackBtn();
            }

            @Override
            public void hideBackBtn() {
                HideBackBtn();
            }
        });
    }

    private void bindView() {
        ib_back = findViewById(R.id.ib_back);
        ib_close = findViewById(R.id.ib_close);
    }

    public void onClickBack(View view) {
        Log.e(TAG, "onClickBack");
        // On the first step, the center ignores this.
        PGLoginFragmentCenter.getInstance().backFragment();
    }

    public void onClickClose(View view) {
        Log.e(TAG, "onClickClose");
        finishActivity();
    }

    /**
     * Invisible rather than gone, so the layout keeps the button's space.
     */
    public void HideBackBtn() {
        ib_back.setVisibility(View.INVISIBLE);
    }

    public void ShowBackBtn() {
        ib_back.setVisibility(View.VISIBLE);
    }

    /**
     * Sets LOGGED_IN_STAGE when a current user exists and NOT_LOGGED_IN_STAGE otherwise. The stage is set before finish.
     */
    public void finishActivity() {
        if (UserManager.getInstance().getCurrentUser() != null) {//如果当前用户不为null，就表示上次登录成功
            PGCore.getInstance().setCurrentStage(PGCore.LOGGED_IN_STAGE);
        } else {
            PGCore.getInstance().setCurrentStage(PGCore.NOT_LOGGED_IN_STAGE);
        }
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) PGCommonUtil.hideSystemUI(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowed so the hardware back key neither closes the login screen nor skips the stage
        // update in finishActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
