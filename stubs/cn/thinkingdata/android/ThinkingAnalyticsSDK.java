// Stand-in for the ThinkingData analytics SDK (not served by any registry): an instance that
// holds its project token and the ids of the user it tracks.
package cn.thinkingdata.android;

public class ThinkingAnalyticsSDK {
    private final String token;
    private final String distinctId;
    private final String loginId;

    public ThinkingAnalyticsSDK(String token, String distinctId, String loginId) {
        this.token = token;
        this.distinctId = distinctId;
        this.loginId = loginId;
    }

    public String getToken() {
        return token;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getLoginId() {
        return loginId;
    }
}
