/*
 * Builds service URLs from a URL code, a region id and an environment string. The code selects a
 * format template, the region selects a login and a pay host, and the environment fills the path
 * segment or the pay host's slot. init stores a default region and environment in static fields
 * that the one-argument getURL reads, so it must run before that overload is used.
 */
package com.evvavik.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public final class URLProvider {

    private static String locate;
    private static String ENV;

    /**
     * Keyed by region id; each region maps "login" and "pay" to hosts, and a pay host containing
     * "%s" takes the environment.
     */
    private static HashMap<String, HashMap<String, String>> domains = new HashMap<String, HashMap<String, String>>()
    {{
        put("0", new HashMap<String, String>() {
            {
                put("login", "accountapi.sdk.example");
                put("pay", "pay-huawei-%s.sdk.example");
            }
        });
        put("1", new HashMap<String, String>() {
            {
                put("login", "accountapi-sg.sdk.example");
                put("pay", "pay-sg-%s.sdk.example");
            }
        });
        put("2", new HashMap<String, String>() {
            {
                put("login", "accountapi-gcp.sdk.example");
                put("pay", "pay-gcp-prd.sdk.example");
            }
        });

    }};

    /**
     * The first "%s" takes the host and the second the environment; "%%" comes out of
     * String.format as a single "%", keeping the pages' percent-encoding intact.
     */
    private static HashMap<Integer, String> urls = new HashMap<Integer, String>()
    {{
        put(URLCode.REQUEST_VERIFY_CODE_URL, "https://%s/%s/getSmsCode.php");
        put(URLCode.CHECK_VERIFY_CODE_URL, "https://%s/%s/checkSmsCode.php");
        put(URLCode.MODIFY_PHONE_URL, "https://%s/%s/changePhone.php");
        put(URLCode.CHECK_USER_TOKEN_URL, "https://%s/%s/login.php");
        put(URLCode.WX_MANUAL_LOGIN_URL, "https://%s/%s/wx/wx_oath20.php");
        put(URLCode.WX_AUTO_LOGIN_URL, "https://%s/%s/wx/wx_login.php");
        put(URLCode.QQ_LOGIN_URL, "https://%s/%s/qq/qq_login.php");
        put(URLCode.ANTI_ADDICTION_URL, "https://%s/%s/antiapi/antiapi.php");
        put(URLCode.PRIVACY_POLICY_URL, "https://%s/htdoc/%%E9%%9A%%90%%E7%%A7%%81%%E6%%94%%BF%%E7%%AD%%96-%%E5%%A4%%A9%%E9%%AD%%82.html");
        put(URLCode.USER_POLICY_URL, "https://%s/htdoc/%%E7%%94%%A8%%E6%%88%%B7%%E5%%8D%%8F%%E8%%AE%%AE-%%E5%%A4%%A9%%E9%%AD%%82.html");
        put(URLCode.FACEBOOK_LOGIN_VERIFY_URL, "https://%s/%s/facebook/fb_login.php");
        put(URLCode.GOOGLE_LOGIN_VERIFY_URL, "https://%s/%s/google/verifyIdToken.php");
        put(URLCode.CONFIDENTIALITY_AGREEMENT, "https://%s/htdoc/%%E5%%85%%88%%E9%%94%%8B%%E6%%B5%%8B%%E8%%AF%%95%%E4%%BF%%9D%%E5%%AF%%86%%E5%%8D%%8F%%E8%%AE%%AE-%%E5%%A4%%A9%%E9%%AD%%82.html");

        put(URLCode.CREATE_ORDER, "https://%s/order/create-order-v1.php");
        put(URLCode.COMPLETE_ORDER, "https://%s/order/completeOrder.php");

        put(URLCode.TapTap_LOGIN_VERIFY_URL, "https://%s/%s/third/login.php");
    }};

    /**
     * Until this runs both fields are null: getURL then falls back to region "0" and String.format
     * writes the literal "null" where the environment goes.
     */
    public static void init(String localeID, String env) {
        locate = localeID;
        ENV = env;
    }

    public static String getURL (@URLCode int code) {
        return getURL(code, locate, ENV);
    }

    /**
     * Account codes take the region's login host and the environment; order codes take the
     * region's pay host, with the environment where that host has a slot for it; the policy pages
     * take the login host alone. A region the table lacks takes region "0"'s hosts.
     */
    public static String getURL (@URLCode int code, String locate, String env) {
        HashMap<String, String> domain = domains.containsKey(locate) ? domains.get(locate) : domains.get("0");
        // A code with no entry gives a null template, and String.format then throws
        // NullPointerException.
        String template = urls.get(code);
        if (code == URLCode.CREATE_ORDER || code == URLCode.COMPLETE_ORDER) {
            String payHost = domain.get("pay");
            return String.format(template, payHost.contains("%s") ? String.format(payHost, env) : payHost);
        }
        if (!needReplaceENV(code)) {
            return String.format(template, domain.get("login"));
        }
        return String.format(template, domain.get("login"), env);
    }

    // 协议页面的 URL 不需要替换环境
    private static boolean needReplaceENV (@URLCode int code) {
        switch (code){
            case URLCode.USER_POLICY_URL:
            case URLCode.PRIVACY_POLICY_URL:
            case URLCode.CONFIDENTIALITY_AGREEMENT:
                return false;
            default:
                return true;
        }
    }

    /**
     * Account codes run from 1 to 14 and order codes from 101, and getURL compares against the two
     * order values to pick the pay host.
     */
    @Retention(value= RetentionPolicy.SOURCE)
    public @interface URLCode {

        int REQUEST_VERIFY_CODE_URL = 1;
        int CHECK_VERIFY_CODE_URL = 2;
        int MODIFY_PHONE_URL = 3;
        int CHECK_USER_TOKEN_URL = 4;
        int WX_MANUAL_LOGIN_URL = 5;
        int WX_AUTO_LOGIN_URL = 6;
        int QQ_LOGIN_URL = 7;
        int ANTI_ADDICTION_URL = 8;
        int USER_POLICY_URL = 9;
        int PRIVACY_POLICY_URL = 10;
        int FACEBOOK_LOGIN_VERIFY_URL = 11;
        int GOOGLE_LOGIN_VERIFY_URL = 12;
        int CONFIDENTIALITY_AGREEMENT = 13;
        int TapTap_LOGIN_VERIFY_URL = 14;

        int CREATE_ORDER = 101;
        int COMPLETE_ORDER = 102;
    }
}
