/*
 * Keeps the saved login accounts and the current one. They are loaded once from shared preferences
 * when the single instance is first created, and written back as one Gson JSON string on each
 * SetCurrentUser or saveAllUser. The lookup methods scan allHistoricalUsers in order and return
 * the first match. Loading and saving both go through PGCore's main activity, so it must be set
 * before the first getInstance (or no saved users appear) and before any save.
 */
package com.evvavik.login.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.bean.User;
import com.evvavik.login.way.LoginType;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 用户管理类/用户池
 */
public class UserManager {
    public static final String TAG = "---UserManager";

    /**
     * Changing this name or SAVED_DATA_KEY leaves earlier saves unread.
     */
    public static final String SAVED_DATA_FILE_NAME = "com.evmenex.bog2.pangu.usermanager.saveduserdata";
    private static final String SAVED_DATA_KEY = "SavedUserData";

    private static final UserManager ourInstance = new UserManager();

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

    /**
     * Loads the saved users; none while the SDK has no activity yet.
     */
    private void init() {
        allHistoricalUsers = new ArrayList<>();
        Activity activity = PGCore.getInstance().getMainActivity();
        if (activity == null) {
            return;
        }
        // If nothing has been saved yet, the list stays empty and there is no current user.
        String saved = getSavedData(activity).getString(SAVED_DATA_KEY, null);
        if (saved == null) {
            return;
        }
        SavedUserData data = new Gson().fromJson(saved, SavedUserData.class);
        currentUser = data.currentUser;
        // Saved JSON without the list keeps the empty list, so the loop below never sees null.
        if (data.allHistoricalUsers != null) {
            allHistoricalUsers = data.allHistoricalUsers;
        }
        // The current user is one of the saved users: keep one object for it.
        for (User user : allHistoricalUsers) {
            // Gson builds currentUser and the list entries as separate objects. If several entries
            // share the account id, the last one is kept.
            if (currentUser != null && TextUtils.equals(user.getAccountId(), currentUser.getAccountId())) {
                currentUser = user;
            }
        }
    }

    private static SharedPreferences getSavedData(Context context) {
        return context.getSharedPreferences(SAVED_DATA_FILE_NAME, Context.MODE_PRIVATE);
    }

    public Drawable getIconDrawableByUser(User user){
        Drawable drawable = user.getDrawable();
        if (drawable == null) {
            drawable = getDefaultIconByLoginType(user.getLoginType());
        }
        return drawable;
    }

    /**
     * WeChat and QQ have their own icons. Every other type, including unknown ones, gets
     * pic_phone. PGCore's main activity must be set, since its resources are used.
     */
    public Drawable getDefaultIconByLoginType(int loginType){
        int id;
        switch (loginType){
            case LoginType.WeChat:
                id = R.drawable.pic_chat;
                break;
            case LoginType.QQ:
                id = R.drawable.pic_qq;
                break;
            default:
                id = R.drawable.pic_phone;
        }
        return  ResourcesCompat.getDrawable(PGCore.getInstance().getMainActivity().getResources(), id, null);
    }

    //从所有用户中，通过openId和loginType查询到指定的用户
    public User getUserByOpenId(String openId, int loginType) {
        for (User user : allHistoricalUsers) {
            // TextUtils.equals counts two nulls as equal, so a null openId matches a saved user of
            // that type that has no open id.
            if (user.getLoginType() == loginType && TextUtils.equals(user.getOpenId(), openId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user who logged in last of all saved users, or null.
     */
    public User getOftenLoginUser() {
        User often = null;
        for (User user : allHistoricalUsers) {
            // Strict greater-than keeps the earlier user on a tie: login times 5, 9, 9 pick the
            // second user.
            if (often == null || user.getLoginTime() > often.getLoginTime()) {
                often = user;
            }
        }
        return often;
    }
    /**
     * 设置当前用户
     * @param user 需要设置为当前用户的用户信息
     */
    public void SetCurrentUser(User user) {
        currentUser = user;
        // Null clears the current user but keeps the list. A user already in the list, as judged
        // by contains, is not added twice. The data is saved either way.
        if (user != null && !allHistoricalUsers.contains(user)) {
            allHistoricalUsers.add(user);
        }
        saveAllUser();
    }

    public void saveAllUser() {
        String saved = new Gson().toJson(new SavedUserData(currentUser, allHistoricalUsers));
        getSavedData(PGCore.getInstance().getMainActivity()).edit().putString(SAVED_DATA_KEY, saved).apply();
    }

    /**
     * The user still logged in from the last time, or null after a logout.
     */
    public User getLastLoginUser() {
        return currentUser;
    }

    public User getUserByPhone(String phone, String phoneAreaCode) {
        for (User user : allHistoricalUsers) {
            // Only phone-type users match, and both the number and the area code must agree.
            if (user.getLoginType() == LoginType.Phone && TextUtils.equals(user.getPhone(), phone)
                    && TextUtils.equals(user.getPhoneAreaCode(), phoneAreaCode)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Gson writes and reads these field names as the JSON keys, so renaming them loses saved data.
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
