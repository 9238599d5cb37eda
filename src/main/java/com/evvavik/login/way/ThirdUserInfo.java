package com.evvavik.login.way;

/**
 * What a third-party login hands on: the provider's open id, the name to show and its token.
 */
public class ThirdUserInfo {
    private String openId;
    private String displayName;
    private String token;

    public ThirdUserInfo(String openId, String displayName, String token) {
        this.openId = openId;
        this.displayName = displayName;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getToken() {
        return token;
    }
}
