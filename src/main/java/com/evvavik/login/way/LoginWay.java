/*
 * ThirdLogin.startLogin sends Manual to a provider's manual login and any other value to its auto
 * login with the passed account id.
 */
package com.evvavik.login.way;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用来表示玩家登录的方式
 * Manual：手动登录
 * SilenceAuto：静默登录
 * SelectAuto：多账号选择登录
 */
@IntDef({
        LoginWay.Manual,
        LoginWay.SilenceAuto,
        LoginWay.SelectAuto
})
@Retention(RetentionPolicy.SOURCE)
public @interface LoginWay {
    int Manual = 1;
    int SilenceAuto = 2;
    int SelectAuto = 3;
}
