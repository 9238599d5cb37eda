/*
 * Holds one saved account as a plain bean of getters and setters with no checks, so any field may
 * be null or zero until it is set. TapTapLogin.autoLogin looks a user up by open id and login
 * type, then sends the stored token and display name to the server again.
 */
package com.evvavik.login.bean;

import android.graphics.drawable.Drawable;

/**
 * One account that logged in on this device, saved by UserManager as JSON.
 */
public class User {
    private int loginType;
    private String openId;
    private String accountId;
    private String phone;
    private String phoneAreaCode;
    /**
     * TapTapLogin.autoLogin fails with a cache-invalid error when this is null, so a user saved
     * without a token cannot be logged in again automatically.
     */
    private String token;
    private String displayName;
    private long loginTime;
    /**
     * Marked transient, so Java serialization and Gson leave the image out of the saved form; it
     * has to be set again after a user is read back.
     */
    private transient Drawable drawable;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneAreaCode() {
        return phoneAreaCode;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
