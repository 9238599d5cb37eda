package com.evvavik.login.bean;

/**
 * A phone area: its name and its calling code ("86", "852", …).
 */
public class Area {
    private String name;
    private String code;

    public Area(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
