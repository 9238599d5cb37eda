/*
 * Integer error codes grouped as constants on an annotation whose SOURCE retention drops it after
 * compilation, so only the int values reach callers. Ranges mark the area: 1–3 general request
 * failures, 101–105 real-name checks, 10001–10004 login routing, 20001–20010 payment orders.
 * Per-provider login codes take their third digit from the provider: 2 WeChat, 3 QQ, 5 Facebook, 6
 * Google, 7 TapTap.
 */
package com.evvavik.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value= RetentionPolicy.SOURCE)
public @interface PGErrorCode {

    /**
     * All values in this annotation are distinct, so a code alone names its cause.
     */
    int PARSE_ERROR = 1;
    int NETWORK_ERROR = 2;
    int RESPONSE_FAIL = 3;

    int REAL_NAME_CHECK_FAIL = 101;
    int REAL_NAME_CHECK_FAIL_JUVENILES = 102;
    int REAL_NAME_REGISTER_PARSE_ERROR = 103;
    int REAL_NAME_REGISTER_EXCEPTION = 104;
    int REAL_NAME_REGISTER_FAIL = 105;
    // 请求支付接口中发生异常
    int GenerateOrderError = 20001;
    // 请求创建支付订单中解析错误
    int GenerateOrderParseError = 20002;
    // 打开面板失败
    int OpenPayPanelError = 20003;
    int ParseOrderInfoError = 20004;
    // QuerySkus 失败，
    int GoogleQuerySkusError = 20005;
    // 从 Google 购买时候返回的信息，为空！！！
    int GooglePurchaseNullResult = 20006;
    // 请求google服务端发生异常 --- 未列出错误
    int GoogleLostConnect = 20007;

    // 请求server服务端通知 google 服务端返回非 google 定义状态码
    int GoogleLNotifySeverError = 20008;
    // 请求server服务端通知 google 服务端发生异常
    int GoogleNotifySeverException = 20009;
    // 订单处于锁定中！
    int GenerateOrderLocked = 20010;


    // --------------------------------------------------------------------------
    //Login
    int LoginTypeNotFind = 10001;
    int ThirdLoginNotFind = 10002;
    int LoginWayNotFind = 10003;
    int PHONE_CHANGE = 10004;//手机号码已修改

    //QQ登录
    int QQLoginCallbackParamsError = 10301;
    int QQLoginException = 10302;
    int QQLoginError = 10303;
    int QQLoginCancel = 10304;
    int QQLoginCacheInvalid = 10305;

    //Weixin登录
    int WeChatLoginAuthCodeError = 10201;
    int WeChatLoginException = 10202;
    int WeChatLoginError = 10203;

    //Facebook登录
    int FacebookLoginCacheInvalid = 10501;
    int FacebookLoginCancel = 10502;
    int FacebookLoginError = 10503;
    int FacebookLoginException = 10504;
    int FacebookAttainUserInfoFail = 10505;

    //Google登录
    int GoogleLoginCacheInvalid  = 10602;
    /**
     * Google's block is listed out of numeric order: the exception code is 10601 and the cache
     * code 10602.
     */
    int GoogleLoginException = 10601;
    int GoogleLoginVerifyError = 10603;
    int GoogleLoginVerifyException = 10604;

    //TapTap登录
    int TaptapLoginCacheInvalid = 10701;
    int TaptapLoginCancel = 10702;
    int TaptapLoginError = 10703;
    int TaptapLoginException = 10704;
    int TaptapAttainUserInfoFail = 10705;

}
