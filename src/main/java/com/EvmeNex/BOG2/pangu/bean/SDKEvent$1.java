package com.EvmeNex.BOG2.pangu.bean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// 自定义一个TypeToken的子类
class SDKEvent$1 extends TypeToken<HashMap<String, Object>> {
    final SDKEvent event;

    /**
     * Subclassing TypeToken keeps HashMap<String, Object> visible at runtime for Gson.
     */
    SDKEvent$1(SDKEvent event) {
        this.event = event;
    }
}
