/*
 * Holds the game's descriptive strings (name, UI and control version names, channel, environment,
 * server area, platform) as a plain bean, and converts it to and from JSON with Gson. Parse and
 * ToJson are symmetric: a bean written by ToJson reads back with the same field values through
 * Parse.
 */
package com.EvmeNex.BOG2.pangu.bean;

import com.google.gson.Gson;

public class GameInfo {

    private String gameName;
    private String UIVersionName;
    private String controlVersionName;
    private String channelName;
    private String ENV;
    private String serverArea;
    private String platform;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getUIVersionName() {
        return UIVersionName;
    }

    public void setUIVersionName(String UIVersionName) {
        this.UIVersionName = UIVersionName;
    }

    public String getControlVersionName() {
        return controlVersionName;
    }

    public void setControlVersionName(String controlVersionName) {
        this.controlVersionName = controlVersionName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getENV() {
        return ENV;
    }

    public void setENV(String ENV) {
        this.ENV = ENV;
    }

    public String getServerArea() {
        return serverArea;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Gson matches JSON keys to the field names exactly, so keys must read "gameName",
     * "UIVersionName", "ENV" and so on. Absent keys leave the field null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static GameInfo Parse(String json) {
        return new Gson().fromJson(json, GameInfo.class);
    }

    /**
     * Gson leaves out null fields by default, so an unset field produces no key at all.
     */
    public static String ToJson(GameInfo gameInfo) {
        return new Gson().toJson(gameInfo, GameInfo.class);
    }

}
