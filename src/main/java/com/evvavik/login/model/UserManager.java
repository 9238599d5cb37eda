package com.evvavik.login.model;

import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.bean.User;

import java.util.ArrayList;

/**
 * 用户管理类/用户池
 */
public class UserManager {
    public static final String TAG = "---UserManager";

    /**
     * Name of the saved user data file. Changing it loses access to data stored under the old
     * name.
     */
    public static final String SAVED_DATA_FILE_NAME = "com.evmenex.bog2.pangu.usermanager.saveduserdata";

    private static final UserManager ourInstance = new UserManager();

    /**
     * init runs in the constructor, so user data loads when the singleton is first created.
     */
    private UserManager() {
        init();
    }

    public static UserManager getInstance() {
        return ourInstance;
    }

    User currentUser;
    ArrayList<User> allHistoricalUsers;
    User waitCheckedUser;
    Drawable icon;

    public User getCurrentUser() {
        return currentUser;
    }

    public ArrayList<User> getAllHistoricalUsers() {
        return allHistoricalUsers;
    }

    public User getWaitCheckedUser() {
        return waitCheckedUser;
    }

    public void resetWaitCheckedUser() {
        this.waitCheckedUser = null;
    }

    private native void init();

    /**
     * Prefers the user's own drawable and falls back to a default chosen by login type.
     */
    public Drawable getIconDrawableByUser(User user){
        Drawable drawable = user.getDrawable();
        if (drawable == null) {
            drawable = getDefaultIconIdByLoginType(user.getLoginType());
        }
        return drawable;
    }

    /**
     * Types 2 and 3 have their own icons. Every other type, including unknown ones, gets
     * pic_phone. PGCore's main activity must be set, since its resources are used.
     */
    public Drawable getDefaultIconIdByLoginType(int loginType){
        int id;
        switch (loginType){
            case 2:
                id = R.drawable.pic_chat;
                break;
            case 3:
                id = R.drawable.pic_qq;
                break;
            default:
                id = R.drawable.pic_phone;
        }
        return  ResourcesCompat.getDrawable(PGCore.getInstance().getMainActivity().getResources(), id, null);
    }

    //从所有用户中，通过openId和loginType查询到指定的用户
    public native User getUserByOpenId(String openId, int loginType);

    public native User getOftenLoginUser();
    /**
     * 设置当前用户
     * @param user 需要设置为当前用户的用户信息
     */
    public native void SetCurrentUser(User user);

    public native void saveAllUser();

    public native User getLastLoginUser();

    public native User getUserByPhone(String phone, String phoneAreaCode);

    /**
     * Holder pairing the current user with the list of historical users.
     */
    public static class SavedUserData {
        User currentUser;
        ArrayList<User> allHistoricalUsers;
        public SavedUserData(User currentUser, ArrayList<User> allHistoricalUsers) {
            this.currentUser = currentUser;
            this.allHistoricalUsers = allHistoricalUsers;
        }
    }
}
