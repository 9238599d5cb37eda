/*
 * Answers a registration from AntiAddictionRegisterActivity. Its methods run on the UI thread,
 * either from the reply that updateIdentity posts there or at once when the form is refused
 * locally.
 */
package com.evvavik.login.ui;

import com.evvavik.PGCore;
import com.evvavik.login.antiaddiction.AntiAddictionManager;
import com.evvavik.util.PGCommonUtil;

class RegisterCallback implements AntiAddictionManager.RequestRegisterAntiAddictionInfoCallback{
    final AntiAddictionRegisterActivity registerActivity;
    RegisterCallback(AntiAddictionRegisterActivity registerActivity){
        this.registerActivity = registerActivity;
    }

    @Override
    public void onRegisterSuccess() {
        // Completes the pending login check before closing the form, so the game receives
        // onAllowLogin.
        AntiAddictionManager.getInstance().AllowLogin();
        PGCore.getInstance().hideLoadingPanel(PGCore.getInstance().getMainActivity());
        registerActivity.finish();
    }

    /**
     * The form stays, saying why.
     */
    @Override
    public void onRegisterFail(int failCode, String error) {
        PGCore.getInstance().hideLoadingPanel(PGCore.getInstance().getMainActivity());
        registerActivity.tv_registerTip.setText(error);
        PGCommonUtil.showToast(registerActivity, error);
    }
}
