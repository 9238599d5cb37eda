/*
 * Completes the phone change started in ModifyNewPhoneFragment. On success it copies the
 * fragment's newPhone into the current user as both phone and display name, saves all users and
 * confirms with a toast. It then calls PGUserFragmentCenter's KeepOneFragmentStack and
 * updateUserInfo, in that order. On failure it shows the server's message and empties the code
 * field for another try.
 */
package com.evvavik.login.ui.fragment;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.PGUserFragmentCenter;
import com.evvavik.util.PGCommonUtil;

class ModifyPhoneCallback implements PGCore.RequestModifyPhoneCallback {
    final ModifyNewPhoneFragment fragment;

    ModifyPhoneCallback(ModifyNewPhoneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The saved user now has the new phone; the user center shows it, back at its list.
     */
    @Override
    public void onModifySuccess() {
        User user = UserManager.getInstance().getCurrentUser();
        // The phone and name are set in memory first, and saveAllUser then stores them before the
        // user center is updated.
        user.setPhone(fragment.newPhone);
        user.setDisplayName(fragment.newPhone);
        UserManager.getInstance().saveAllUser();
        PGCommonUtil.showToast(fragment.requireActivity(), fragment.getString(R.string.phone_modified));
        PGUserFragmentCenter.getInstance().KeepOneFragmentStack();
        PGUserFragmentCenter.getInstance().updateUserInfo();
    }

    @Override
    public void onModifyFail(int errorCode, String errorMessage) {
        PGCommonUtil.showToast(fragment.requireActivity(), errorMessage);
        fragment.et_newPhoneVerifyCode.setText("");
    }
}
