package com.evvavik.login.ui;

import com.evvavik.PGCore;
import com.evvavik.login.antiaddiction.AntiAddictionManager;

class RegisterCallback implements AntiAddictionManager.RequestRegisterAntiAddictionInfoCallback{
    final AntiAddictionRegisterActivity registerActivity;
    RegisterCallback(AntiAddictionRegisterActivity registerActivity){
        this.registerActivity = registerActivity;
    }

    @Override
    public void onRegisterSuccess() {
        AntiAddictionManager.getInstance().AllowLogin();
        PGCore.getInstance().hideLoadingPanel(PGCore.getInstance().getMainActivity());
        registerActivity.finish();
    }

    @Override
    public native void onRegisterFail(int beginAgain, String error);
}
