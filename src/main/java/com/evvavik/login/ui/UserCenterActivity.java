/*
 * Shows the user center for the account that is current when it opens. The name comes from the
 * User read in onCreate, and the fragment steps run through PGUserFragmentCenter, starting at the
 * button list. The switch-account button ends the session and hands over to LoginActivity.
 */
package com.evvavik.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.LoginManager;
import com.evvavik.base.BaseActivity;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.fragment.UserCenterBtnListFragment;
import com.evvavik.util.PGCommonUtil;

public class UserCenterActivity extends BaseActivity {

    User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Must be non-null, since updateUserInfo reads it. It is not reread later, so
        // updateUserInfo always shows this same user.
        currentUser = UserManager.getInstance().getCurrentUser();
        PGCore.getInstance().setUserCenterActivity(this);
        initView();
        // init comes before switchFragment, which needs the manager and an empty stack; this is
        // also what keeps the first fragment out of the back stack.
        PGUserFragmentCenter.getInstance().init(this, getSupportFragmentManager());
        PGUserFragmentCenter.getInstance().switchFragment(UserCenterBtnListFragment.newInstance());
        updateUserInfo();
    }

    private void initView() {
        findViewById(R.id.ib_user_center_back).setOnClickListener(this::onClickBack);
        findViewById(R.id.btn_switch_account).setOnClickListener(this::onClickSwitchAccount);
    }

    /**
     * Logs the current user out of their login way and opens the login screen for another.
     */
    private void onClickSwitchAccount(View view) {
        // The login type is taken from the field, which still holds the user after
        // SetCurrentUser(null) clears UserManager's copy.
        LoginManager.getInstance().logout(currentUser.getLoginType());
        UserManager.getInstance().SetCurrentUser(null);
        PGCore.getInstance().notifyLogout();
        startActivity(new Intent(this, LoginActivity.class));
        finishActivity();
    }

    /**
     * Back steps through the fragment center's backFragment instead of finishing the activity.
     */
    private void onClickBack(View view) {
        PGUserFragmentCenter.getInstance().backFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowed, so only the screen's own buttons leave it.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateUserInfo(){
        TextView textView = findViewById(R.id.tv_user_center_user_name);
        textView.setText(currentUser.getDisplayName());
    }

    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PGUserFragmentCenter.getInstance().onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PGCommonUtil.hideSystemUI(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) PGCommonUtil.hideSystemUI(this);
    }


}
