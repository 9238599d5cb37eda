/*
 * Carries a game's name, versions, channel, environment, server area and platform, and converts to
 * and from JSON with Gson; toString returns the same JSON as ToJson.
 */
package com.evvavik.config;

import com.google.gson.Gson;

public class PGGameInfo {

    private String gameName;

    private String UIVersionName;

    private String controlVersionName;

    private String channelName;

    /**
     * Gson uses field names as JSON keys here, so keys are "ENV" and "UIVersionName" as spelled;
     * renaming a field changes the JSON it reads and writes.
     */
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

    @Override
    public String toString() {
        return ToJson(this);
    }








    /**
     * Gson returns null for a null or empty string, throws JsonSyntaxException on malformed JSON,
     * and leaves fields missing from the input null.
     */
    public static PGGameInfo Parse(String gameInfo){
        return new Gson().fromJson(gameInfo,PGGameInfo.class);
    }



    /**
     * With Gson's default settings null fields are left out, so an object with only gameName set
     * yields just that one key.
     */
    public static String ToJson(PGGameInfo gameInfo){
        return new Gson().toJson(gameInfo,PGGameInfo.class);
    }



}
