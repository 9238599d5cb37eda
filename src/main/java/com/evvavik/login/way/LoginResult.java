/*
 * Receives a login's outcome: account id and user info, or an error.
 */
package com.evvavik.login.way;

public interface LoginResult {

    void onLoginSuccess(int loginType, int loginWay,String accountid,ThirdUserInfo thirdUserInfo);

    void onLoginFail(int loginType, int loginWay,int errorCode,String errorMsg);
}
