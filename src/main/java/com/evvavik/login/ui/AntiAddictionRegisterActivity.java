/*
 * Shows the real-name form that AntiAddictionManager opens when an account has no registered
 * identity. The register button sends the name and identity to requestRegisterAntiAddictionInfo
 * with a RegisterCallback, which hides the loading panel and then either finishes this screen or
 * shows the error here. The other button exits the game.
 */
package com.evvavik.login.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.antiaddiction.AntiAddictionManager;
import com.evvavik.base.BaseActivity;
import com.evvavik.util.PGCommonUtil;

/**
 * 实名制收集页面的Activity
 */
public class AntiAddictionRegisterActivity extends BaseActivity {

    EditText et_personName;
    EditText et_identity;

    TextView tv_registerTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_addiction_register);
        bindView();
    }

    private void bindView() {
        et_personName = findViewById(R.id.et_person_name);
        et_identity = findViewById(R.id.et_identity);
        tv_registerTip = findViewById(R.id.tv_register_tip);
        findViewById(R.id.btn_register).setOnClickListener(this::onClickBtnRegister);
        findViewById(R.id.btn_exit_game).setOnClickListener(this::onClickExitGame);
    }

    public void onClickExitGame(View view){
        PGCore.getInstance().exitGame();
    }

    public void onClickBtnRegister(View view) {
        // The old tip is cleared first so a stale error does not stay beside a new attempt. The
        // loading panel shown here is hidden by RegisterCallback on both success and failure.
        tv_registerTip.setText("");
        PGCore.getInstance().showLoadingPanel(PGCore.getInstance().getMainActivity());
        AntiAddictionManager.getInstance().requestRegisterAntiAddictionInfo(this,
                et_personName.getText().toString(), et_identity.getText().toString().trim(), new RegisterCallback(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PGCommonUtil.hideSystemUI(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) PGCommonUtil.hideSystemUI(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so this screen only closes by registering or by exiting the game.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
