/*
 * Integer code for each login provider, checked by IntDef at compile time. ProxyLoginActivity
 * reads one from its intent, where a missing extra gives 0.
 */
package com.evvavik.login.way;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        LoginType.Phone,
        LoginType.WeChat,
        LoginType.QQ,
        LoginType.TapTap,
        LoginType.Facebook,
        LoginType.Google
})
@Retention(RetentionPolicy.SOURCE)
public @interface LoginType {

    int Phone = 1;
    int WeChat = 2;
    int QQ = 3;
    int TapTap = 4;
    int Facebook = 5;
    int Google = 6;
}
