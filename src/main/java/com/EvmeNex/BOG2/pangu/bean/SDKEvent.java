/*
 * Carries one game event, with its role, server and account details, as public strings, and turns
 * it into JSON or into a name-to-value map for event reporting.
 */
package com.EvmeNex.BOG2.pangu.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class SDKEvent {
    public String combat;
    public String extra;
    public String roleLevel;
    public String roleVipLevel;
    public String eventName;
    public String roleName;
    public String serverName;
    public String chapterId;
    public String serverId;
    public String roleCreateTime;
    public String roleId;
    public String accountId;


    public SDKEvent() {
    }



    /**
     * The event's fields that are set, by name.
     */
    public Map<String, Object> getBaseMap() {
        Gson gson = new Gson();
        // Serializes to JSON and reads the result back as a HashMap. Gson drops null fields, so
        // only assigned ones remain, each with a String value; for example, eventName set to
        // "login" alone gives {eventName=login}.
        return gson.fromJson(gson.toJson(this), new BaseMapType().getType());
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    // 自定义一个TypeToken的子类
    private static class BaseMapType extends TypeToken<HashMap<String, Object>> {
    }
}
