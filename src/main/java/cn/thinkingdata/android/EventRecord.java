package cn.thinkingdata.android;

import java.util.Map;

import org.json.JSONObject;

import cn.thinkingdata.android.utils.ConfigStore;
import cn.thinkingdata.android.utils.DataWriter;

/**
 * 每次调用 Track 等类接口记录的事件信息
 */
class EventRecord {

    /**
     * Starts true; disable() only ever clears it, and nothing in this class sets it back.
     */
    boolean enabled = true;

    final String token;

    final DataWriter writer;

    private String distinctId;

    private String loginId;

    String eventName;

    private final JSONObject eventData;

    private final ConfigStore config;

    private Map<String, String> extraProperties;

    /**
     * Keeps the caller's map itself, so later changes to that map show through here.
     */
    void setExtraProperties(Map<String, String> extraProperties) {
        this.extraProperties = extraProperties;
    }

    void disable() {
        this.enabled = false;
    }

    EventRecord(ThinkingAnalyticsSDK instance, DataWriter writer, JSONObject eventData, ConfigStore config) {
        this.writer = writer;
        this.eventData = eventData;
        this.config = config;
        // Lock in token, distinct_id and account_id at record time
        token = instance.getToken();
        distinctId = instance.getDistinctId();
        loginId = instance.getLoginId();
    }

    public native JSONObject a();
}
