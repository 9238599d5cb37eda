package com.evvavik.config;

/**
 * APP_AUTHORITIES must equal the FileProvider authority declared in the manifest, or getUriForFile
 * fails.
 */
public final class PGCommonConst{
    //QQ AppID
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    //WX Appid
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    // Google Client ID
    public static final String GoogleClientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    // AAP_AUTHORITIES for FileProvider
    public static final String APP_AUTHORITIES = "com.EvmeNex.BOG2.pangu.fileprovider";

    public static final String PGSDK_VERSION = "0.0.2";
}
