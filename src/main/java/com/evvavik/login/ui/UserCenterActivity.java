package com.evvavik.login.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evvavik.R;
import com.evvavik.base.BaseActivity;
import com.evvavik.login.bean.User;
import com.evvavik.util.PGCommonUtil;

public class UserCenterActivity extends BaseActivity {

    User currentUser;

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void initView();

    private native void onClickSwitchAccount(View view);

    /**
     * Back steps through the fragment center's bankFragment instead of finishing the activity.
     */
    private void onClickBack(View view) {
        PGUserFragmentCenter.getInstance().bankFragment();
    }

    /**
     * Hardware back is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * currentUser must be set and the layout must contain tv_user_center_user_name, or this throws
     * NullPointerException.
     */
    public void updateUserInfo(){
        TextView textView = findViewById(R.id.tv_user_center_user_name);
        textView.setText(currentUser.getDisplayName());
    }

    public void finishActivity() {
        finish();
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
