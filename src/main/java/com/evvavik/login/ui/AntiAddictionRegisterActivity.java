package com.evvavik.login.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evvavik.PGCore;
import com.evvavik.base.BaseActivity;
import com.evvavik.util.PGCommonUtil;

/**
 * 实名制收集页面的Activity
 */
public class AntiAddictionRegisterActivity extends BaseActivity {

    EditText et_personName;
    EditText et_identity;

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void bindView();

    public void onClickExitGame(View view){
        PGCore.getInstance().exitGame();
    }

    public native void onClickBtnRegister(View view);

    /**
     * System UI is hidden again on resume and on regaining focus, since other windows can bring
     * the bars back.
     */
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



    /**
     * Back is consumed, so the form cannot be dismissed that way. It closes through a successful
     * registration or through onClickExitGame.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
