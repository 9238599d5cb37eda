package cn.thinkingdata.android;

import java.util.Map;

import org.json.JSONException;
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

    /**
     * The event as sent: its name, the ids locked in at record time, and its properties with the
     * extra properties added (the event's own data is left as it was).
     */
    public JSONObject a() {
        JSONObject event = new JSONObject();
        try {
            JSONObject properties = new JSONObject(eventData.toString());
            if (extraProperties != null) {
                for (Map.Entry<String, String> entry : extraProperties.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
            event.put("#app_id", token);
            event.put("#event_name", eventName);
            event.put("#distinct_id", distinctId);
            event.putOpt("#account_id", loginId);
            event.put("properties", properties);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return event;
    }
}
