/*
 * Runs the SDK's login flow and account requests from one eagerly created instance, which holds
 * the main activity, a background executor and a main-thread handler. A login starts in
 * startLogin, either silently for the last saved user or through the login screen. Third-party
 * results come back through the listener set in init, and phone results through checkToken. Both
 * kinds of success meet in notifyLogin, which saves the user and runs the anti-addiction check;
 * the game's callback hears of success only once that check allows it. Phone and verification
 * requests go through sendHttpRequest, which shows a shared loading panel, runs the call on the
 * executor and reports the parsed outcome on the main thread.
 */
package com.evvavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evvavik.config.PGErrorCode;
import com.evvavik.config.PGGameInfo;
import com.evvavik.config.URLProvider;
import com.evvavik.login.LoginManager;
import com.evvavik.login.antiaddiction.AntiAddictionManager;
import com.evvavik.login.bean.Area;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.PGLoginFragmentCenter;
import com.evvavik.login.ui.LoginActivity;
import com.evvavik.login.ui.UserCenterActivity;
import com.evvavik.login.ui.fragment.ConfirmCancelDialog;
import com.evvavik.login.ui.fragment.ExitDialog;
import com.evvavik.login.ui.fragment.InputPhoneFragment;
import com.evvavik.login.way.LoginType;
import com.evvavik.login.way.LoginWay;
import com.evvavik.login.ui.other.LoadingDialog;
import com.evvavik.net.NetRequest;
import com.evvavik.net.RequestResult;
import com.evvavik.util.DeviceId;
import com.evvavik.util.PGCommonUtil;
import com.evvavik.util.PGExecutor;
import com.evvavik.util.PGLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class PGCore {
    /**
     * Created when the class loads, so the executor and the main-looper handler exist before init;
     * everything else waits for init to set mainActivity.
     */
    private final static PGCore ourInstance = new PGCore();

    /**
     * Stages move from NOT_LOGGED_IN to LOGGING_IN in startLogin, to VERIFY_REAL_NAME in
     * notifyLogin, and to LOGGED_IN once the anti-addiction check allows the login; notifyLogout
     * goes back to NOT_LOGGED_IN.
     */
    public final static int NOT_LOGGED_IN_STAGE = 100;//未登录
    public final static int LOGGING_IN_STAGE = 101;//正在登陆中
    public final static int LOGGED_IN_STAGE = 102;//登陆成功
    public final static int VERIFY_REAL_NAME_STAGE = 103;//等待实名填写
    public final static int REAL_NAME_OK_STAGE = 104;//实名认证成功
    public static final String TAG = "---PGCore";

    /**
     * openUserCenter reads this and opens nothing unless it is LOGGED_IN_STAGE.
     */
    int currentStage;

    /**
     * Set by init and read by most methods (toasts, dialogs, resources, starting activities), so
     * these fail with a null reference if they are called before init.
     */
    Activity mainActivity;
    PGExecutor pgExecutor;
    Handler mainHandler;

    LoginResultCallback loginResultCallback;

    /**
     * Registered from outside through setLoginActivity; finishLoginActivity accepts null here and
     * does nothing.
     */
    LoginActivity loginActivity;
    LoadingDialog loadingDialog;

    PGGameInfo gameInfo;

    /**
     * finishUserCenterActivity calls into this without a null check, so it must be registered
     * through setUserCenterActivity first.
     */
    UserCenterActivity userCenterActivity;

    //临时数据
    String accountId;

    //地区信息
    ArrayList<Area> areas;

    /**
     * Filled by initViewSize during init; they stay zero before that.
     */
    int screenWidthInPx;
    int screenHeightInPx;
    int offsetWidthInPx;
    /**
     * Pairs showLoadingPanel with hideLoadingPanel: a second show before a hide, or a hide with no
     * show pending, is ignored.
     */
    boolean isLoading;

    public static PGCore getInstance() {
        return ourInstance;
    }


    private PGCore() {
        pgExecutor = new PGExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        currentStage = NOT_LOGGED_IN_STAGE;
        isLoading = false;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setLoginActivity(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public LoginActivity getLoginActivity() {
        return loginActivity;
    }

    public UserCenterActivity getUserCenterActivity() {
        return userCenterActivity;
    }

    public void setUserCenterActivity(UserCenterActivity userCenterActivity) {
        this.userCenterActivity = userCenterActivity;
    }

    /**
     * Reads the application context of mainActivity, so it needs init first.
     */
    public String getDeviceId() {
        // 获取deviceId
        return DeviceId.getDeviceId(mainActivity.getApplicationContext());
    }


    /**
     * Besides storing the info, this configures URLProvider with the server area and environment
     * that every URLProvider.getURL call in the HTTP requests depends on.
     */
    public void setGameInfo(PGGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        URLProvider.init(gameInfo.getServerArea(), gameInfo.getENV());
    }

    public PGGameInfo getGameInfo() {
        return gameInfo;
    }


    public Handler getMainHandler() {
        return mainHandler;
    }

    public Executor getExecutor() {
        return pgExecutor;
    }

    public ArrayList<Area> getAreas() {
        return areas;
    }

    public int getScreenWidthInPx() {
        return screenWidthInPx;
    }

    public int getScreenHeightInPx() {
        return screenHeightInPx;
    }

    public int getOffsetWidthInPx() {
        return offsetWidthInPx;
    }

    /********************************************************
     * 接口
     ********************************************************/

    public void init(Activity mainActivity) {
        // Stored first because initResource and initViewSize both read mainActivity.
        this.mainActivity = mainActivity;

        initResource();

        initViewSize();

        //初始化三方登录渠道
        LoginManager.getInstance().init(mainActivity, new com.evvavik.login.way.LoginResult() {
            @Override
            public void onLoginSuccess(int loginType, int loginWay, String accountId, com.evvavik.login.way.ThirdUserInfo thirdUserInfo) {
                // Third-party login results go to the handlers onUserLoginSuccess and
                // onUserLoginFail.
                onUserLoginSuccess(loginType, loginWay, accountId, thirdUserInfo);
            }

            @Override
            public void onLoginFail(int loginType, int loginWay, int errorCode, String errorMsg) {
                onUserLoginFail(loginType, loginWay, errorCode, errorMsg);
            }
        });

        PGLog.init(true, "---pgsdk");

    }

    /**
     * The phone areas offered for login, from the phone_areas array ("name:code" items).
     */
    private void initResource() {
        // A new list on each call, so calling init again replaces the areas rather than adding to
        // them.
        areas = new ArrayList<>();
        for (String item : mainActivity.getResources().getStringArray(R.array.phone_areas)) {
            // Each item must contain ':'. The last colon splits it, so an item "a:b:86" gives name
            // "a:b" and code "86".
            int split = item.lastIndexOf(':');
            areas.add(new Area(item.substring(0, split), item.substring(split + 1)));
        }
    }

    /**
     * The window's size in pixels, and how much of the screen's width lies outside it (cut-out,
     * navigation bar).
     */
    private void initViewSize() {
        DisplayMetrics metrics = mainActivity.getResources().getDisplayMetrics();
        DisplayMetrics realMetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        screenWidthInPx = metrics.widthPixels;
        screenHeightInPx = metrics.heightPixels;
        // Example: with a real width of 2400 px and a window width of 2280 px, the offset is 120
        // px; when the window fills the screen it is 0.
        offsetWidthInPx = realMetrics.widthPixels - metrics.widthPixels;
    }

    /**
     * A third-party login succeeded: its account becomes a saved user of that login type.
     */
    private void onUserLoginSuccess(int loginType, int loginWay, String accountId, com.evvavik.login.way.ThirdUserInfo thirdUserInfo) {
        // An existing saved user matching the same openId and login type is reused, so its stored
        // fields survive; only a new user needs its type and openId set.
        User user = UserManager.getInstance().getUserByOpenId(thirdUserInfo.getOpenId(), loginType);
        if (user == null) {
            user = new User();
            user.setLoginType(loginType);
            user.setOpenId(thirdUserInfo.getOpenId());
        }
        // Account id and display name come fresh from every login, even for a user found in the
        // store.
        user.setAccountId(accountId);
        user.setDisplayName(thirdUserInfo.getDisplayName());
        notifyLogin(user, thirdUserInfo.getToken());
    }

    /**
     * Says why a login failed. A silent login falls back to the login screen; the game hears of a
     * failed manual one.
     */
    private void onUserLoginFail(int loginType, int loginWay, int code, String msg) {
        PGLog.e(TAG, "onUserLoginFail type=" + loginType + " code=" + code + " " + msg);
        // Closes the tip dialog that startLogin showed for a silent login.
        PGLoginFragmentCenter.getInstance().dismissLoginTipDialog();
        PGCommonUtil.showToast(mainActivity, getLocalizedMsg(code));
        // A failed silent login is not reported to the game; the player is sent to the phone-input
        // login screen instead, and the stage stays LOGGING_IN.
        if (loginWay == LoginWay.SilenceAuto) {
            popupLoginActivity(mainActivity, InputPhoneFragment.TAG);
        } else if (loginResultCallback != null) {
            loginResultCallback.onLoginFail(msg, String.valueOf(code));
        }
    }

    //开始游戏
    /**
     * Logs the last user in again silently (its token checked for a phone user, its login way for
     * another), or opens the login screen when there is none.
     */
    public void startLogin(final LoginResultCallback loginResultCallback) {
        // Stored before anything else, so every later asynchronous result of this login reaches
        // this callback.
        setLoginResultCallback(loginResultCallback);
        setCurrentStage(LOGGING_IN_STAGE);
        final User user = UserManager.getInstance().getLastLoginUser();
        if (user == null) {
            // With no saved user there is nothing to try silently, so the player chooses on the
            // phone-input screen.
            popupLoginActivity(mainActivity, InputPhoneFragment.TAG);
            return;
        }
        PGLoginFragmentCenter.getInstance().showLoginTipDialog(user.getDisplayName(), user.getLoginType());
        // Other login types retry silently through LoginManager with the saved openId, and their
        // answer arrives through the listener registered in init.
        if (user.getLoginType() != LoginType.Phone) {
            LoginManager.getInstance().startLogin(user.getLoginType(), LoginWay.SilenceAuto, user.getOpenId());
            return;
        }
        // A phone user is checked on the server with its saved account id and token; on success
        // the server's token replaces the saved one through notifyLogin.
        checkToken(mainActivity, user, new CheckTokenCallback() {
            @Override
            public void onCheckSuccess(String accountId, String idToken) {
                notifyLogin(user, idToken);
            }

            @Override
            public void onCheckFail(int failCode, String msg) {
                // Reported as a failed silent phone login, which opens the login screen instead of
                // telling the game.
                onUserLoginFail(LoginType.Phone, LoginWay.SilenceAuto, failCode, msg);
            }
        });
    }

    //开始游戏
    public void startLogin(int loginType, final LoginResultCallback loginResultCallback) {
        // Phone logins always go through the login screen; other types start a manual login with
        // an empty openId.
        setLoginResultCallback(loginResultCallback);
        setCurrentStage(LOGGING_IN_STAGE);
        if (loginType == LoginType.Phone) {
            popupLoginActivity(mainActivity, InputPhoneFragment.TAG);
        } else {
            LoginManager.getInstance().startLogin(loginType, LoginWay.Manual, "");
        }
    }

    /**
     * 通知SDK游戏登录状态
     */
    public void notifyLogin(User user, String token) {
        // The token and login time are written onto the user before it becomes current, so the
        // stored current user carries them.
        user.setToken(token);
        user.setLoginTime(System.currentTimeMillis());
        UserManager.getInstance().SetCurrentUser(user);
        // Copied into the field that startAntiAddictionCheck and its retries use as the account id
        // to check.
        accountId = user.getAccountId();
        // The login counts as done only after startAntiAddictionCheck moves the stage to
        // LOGGED_IN.
        setCurrentStage(VERIFY_REAL_NAME_STAGE);
        startAntiAddictionCheck();
    }

    /**
     * 通知SDK游戏登出状态
     */
    public void logoutCurrentUser(LoginResultCallback callback) {
        // LoginManager's logout runs only when a current user exists, but the current user is
        // cleared and the game is told of the logout in either case.
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            LoginManager.getInstance().logout(user.getLoginType());
        }
        UserManager.getInstance().SetCurrentUser(null);
        // Replaced before notifyLogout so that the new callback, not the one from login, receives
        // onLogoutSuccess.
        setLoginResultCallback(callback);
        notifyLogout();
    }

    /**
     * The "fragment" extra names the screen LoginActivity should show; it is started from the
     * given activity, not necessarily mainActivity.
     */
    void popupLoginActivity(final Activity activity,final String fragmentTag) {
        //弹出登录页面
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        loginIntent.putExtra("fragment", fragmentTag);
        activity.startActivity(loginIntent);
    }

    //检查返回的账号是否实名
    private void startAntiAddictionCheck() {
        // Asks for the account id saved by notifyLogin; the stage stays VERIFY_REAL_NAME until one
        // of the two answers below arrives.
        AntiAddictionManager.getInstance().requestAntiAddictionLoginCheck(mainActivity, accountId, new AntiAddictionManager.RequestAntiAddictionLoginCallback() {
            @Override
            public void onAllowLogin() {
                // The stage changes and the login screen closes before the success task is posted,
                // so the game's callback already sees LOGGED_IN_STAGE.
                setCurrentStage(LOGGED_IN_STAGE);
                finishLoginActivity();
                // Posted through mainHandler so the game's callback runs on the main thread; the
                // account id is captured into the task when it is posted.
                mainHandler.post(new LoginSuccessTask(PGCore.this, accountId));
            }

            @Override
            public void onNotAllowLogin(int failCode, final String msg) {
                Log.e(TAG, "onAllowLogin: 防沉迷不允许登录");
                // The server's message is shown with an exit button on the left and a retry button
                // on the right.
                showAntiAddictionTipDialog(msg, mainActivity.getString(com.branetec.unity.R.string.exit_game), mainActivity.getString(com.branetec.unity.R.string.retry));
            }
        });
    }

    //显示实名认证失败提示框
    private void showAntiAddictionTipDialog(final String msg, final String leftBtnText, final String rightBtnText) {
        // Cancel (the left button) ends the process; confirm (the right button) runs the whole
        // check again, which can show this dialog once more.
        final ConfirmCancelDialog dialog = new ConfirmCancelDialog(mainActivity, leftBtnText, rightBtnText, msg);
        dialog.SetOnClickDialogBtnListener(new ConfirmCancelDialog.OnClickDialogBtnListener() {
            @Override
            public void onClickCancel() {
                //实名未通过，点击退出游戏
                dialog.dismiss();
                PGCore.getInstance().exitGame();
            }

            @Override
            public void onClickConfirm() {
                //实名未通过，点击重试
                dialog.dismiss();
                startAntiAddictionCheck();
            }
        });
        dialog.show();
    }


    /**
     * 开启SDK个人中心
     */
    public void openUserCenter() {
        // Both a LOGGED_IN stage and a current user are needed; otherwise it only logs an error.
        if (currentStage != LOGGED_IN_STAGE || UserManager.getInstance().getCurrentUser() == null) {
            PGLog.e(TAG, "openUserCenter: nobody is logged in");
            return;
        }
        mainActivity.startActivity(new Intent(mainActivity, UserCenterActivity.class));
    }

    /**
     * Used by logoutCurrentUser; it calls onLogoutSuccess only when a callback is set.
     */
    public void notifyLogout() {
        setCurrentStage(NOT_LOGGED_IN_STAGE);
        if (loginResultCallback != null) {
            loginResultCallback.onLogoutSuccess();
        }
    }

    public void showExitDialog() {
        new ExitDialog(mainActivity).show();
    }


    /**
     * Does nothing while isLoading is true. The flag is set at once, so a hide that follows before
     * the UI-thread runnable has created the dialog still dismisses it.
     */
    public void showLoadingPanel(final Activity activity) {
        if (isLoading)
            return;
        isLoading = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new dialog replaces the field, and hideLoadingPanel dismisses whatever is
                // stored here.
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
            }
        });
    }

    /**
     * Does nothing unless isLoading is true. The flag is cleared at once, and the dialog stored by
     * showLoadingPanel is dismissed on the UI thread, after the show's runnable.
     */
    public void hideLoadingPanel(final Activity activity) {
        if (!isLoading)
            return;
        isLoading = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after the show's runnable if both go through the same
                // activity's queue, so loadingDialog is set by then.
                loadingDialog.dismiss();
            }
        });
    }

    public void finishLoginActivity() {
        if (loginActivity == null)
            return;
        loginActivity.finishActivity();
    }

    public void finishUserCenterActivity() {
        // Needs a registered user center screen; with none it throws a null reference.
        userCenterActivity.finishActivity();
    }

    public void setLoginResultCallback(LoginResultCallback loginResultCallback) {
        this.loginResultCallback = loginResultCallback;
    }

    /**
     * These lifecycle hooks receive the calls PGGame forwards, but their bodies are empty, so the
     * calls do nothing.
     */
    public void onCreate(Activity activity, Bundle savedInstance) {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void exitGame() {
        // Kills the app's own process at once; no activity is finished and no state is saved
        // first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    //修改手机

    /**
     * 修改手机时需要发送验证码
     *
     * @param areaCode 区域号码
     * @param phone    手机号码
     */
    public void requestVerifyCode(Activity activity, final String areaCode, final String phone, final RequestVerifyCodeCallback requestVerifyCodeCallback) {
        // Only the transport and the reply's code matter here; on success the reply body is
        // dropped and the caller's onRequestSuccess gets no data.
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("area_code", areaCode);
        sendHttpRequest(activity, param, URLProvider.getURL(URLProvider.URLCode.REQUEST_VERIFY_CODE_URL), new SendHttpRequestCallback() {
            @Override
            public void onRequestSuccess(String response) {
                requestVerifyCodeCallback.onRequestSuccess();
            }

            @Override
            public void onRequestFail(int failCode, String msg) {
                requestVerifyCodeCallback.onRequestFail(failCode, msg);
            }
        });
    }

    /**
     * 修改手机时需要检查验证码
     *
     * @param areaCode 区域号码
     * @param phone    手机号码
     * @param code     验证码
     */
    public void checkVerifyCode(Activity activity, String areaCode, String phone, String code, CheckVerifyCodeCallback checkVerifyCodeCallback) {
        // On success, CheckVerifyCodeRequestCallback makes the replying account the current user
        // before the caller hears of it.
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("area_code", areaCode);
        param.put("code", code);
        sendHttpRequest(activity, param, URLProvider.getURL(URLProvider.URLCode.CHECK_VERIFY_CODE_URL), new CheckVerifyCodeRequestCallback(this, checkVerifyCodeCallback, activity));
    }

    /**
     * 修改手机时需要检查用户token
     *
     * @param user api拿ID_Token时获得的user属性
     */
    public void checkToken(Activity activity, User user, final CheckTokenCallback checkTokenCallback) {
        // Sends the saved account id and token of the given user; startLogin uses this to check a
        // phone user before a silent login.
        Map<String, String> param = new HashMap<>();
        param.put("accountId", user.getAccountId());
        param.put("token", user.getToken());
        sendHttpRequest(activity, param, URLProvider.getURL(URLProvider.URLCode.CHECK_USER_TOKEN_URL), new CheckTokenRequestCallback(checkTokenCallback, activity));
    }

    /**
     * 修改手机号码
     *
     * @param user 游戏账号Object
     * @param areaCode 区域号码
     * @param phone    手机号码
     * @param code     验证码
     */
    public void requestModifyPhone(Activity activity, final User user, final String areaCode, final String phone, final String code, final RequestModifyPhoneCallback requestModifyPhoneCallback) {
        // Proves the change with the user's saved account id and token together with the new
        // number and its code; only the reply's code is looked at.
        Map<String, String> param = new HashMap<>();
        param.put("accountId", user.getAccountId());
        param.put("token", user.getToken());
        param.put("phone", phone);
        param.put("area_code", areaCode);
        param.put("code", code);
        sendHttpRequest(activity, param, URLProvider.getURL(URLProvider.URLCode.MODIFY_PHONE_URL), new ModifyPhoneRequestCallback(requestModifyPhoneCallback));
    }

    /**
     * Shows the loading panel while the request runs on the executor; HttpRequestTask reports on the
     * main thread.
     */
    private void sendHttpRequest(Activity activity, final Map<String, String> params, final String url, final SendHttpRequestCallback sendHttpRequestCallback) {
        // Overlapping requests share one panel: the second show is ignored, and the first reply to
        // arrive hides the panel while the other request still runs.
        showLoadingPanel(activity);
        // The blocking network call runs on the executor; HttpRequestTask hides the panel and
        // calls the callback on the main thread.
        pgExecutor.execute(new HttpRequestTask(this, params, url, activity, sendHttpRequestCallback));
    }


    /**
     * onLoginSuccess reaches the game through LoginSuccessTask on the main thread, onLoginFail
     * only for failed manual third-party logins, and onLogoutSuccess from notifyLogout.
     */
    public interface LoginResultCallback {
        /**
         * 当登入成功时被调用
         *
         * @param accountId 唯一账号id
         * @param token       token
         * @param accountInfo tokenSign
         */
        void onLoginSuccess(String accountId, String token, String accountInfo);
    
        /**
         * 当登入失败时被调用
         *
         * @param errorCode 返回的错误码
         * @param msg       返回的错误信息
         */
        void onLoginFail(String errorCode, String msg);
    
        /**
         * 当登出成功时被调用
         */
        void onLogoutSuccess();
    }

    public interface CheckVerifyCodeCallback {
        /**
         * 校验成功
         *
         * @param areaCode 区域号码
         * @param phone    手机号码
         */
        void onCheckSuccess(String areaCode, String phone);

        /**
         * 校验失败
         *
         * @param failCode 错误号
         * @param msg      错误信息
         */
        void onCheckFail(int failCode, String msg);
    }

    public interface RequestVerifyCodeCallback {
        /**
         * 请求成功
         */
        void onRequestSuccess();

        /**
         * 请求失败
         *
         * @param failCode 错误号
         * @param msg      错误信息
         */
        void onRequestFail(int failCode, String msg);
    }

    public interface RequestModifyPhoneCallback {
        /**
         * 修改成功
         */
        void onModifySuccess();

        /**
         * 修改失败
         *
         * @param failCode 错误号
         * @param msg      错误信息
         */
        void onModifyFail(int failCode, String msg);
    }

    public interface CheckTokenCallback {
        /**
         * 校验成功
         * @param idToken idToken
         */
        void onCheckSuccess(String accountId, String idToken);

        /**
         * 校验失败
         *
         * @param failCode 错误号
         * @param msg      错误信息
         */
        void onCheckFail(int failCode, String msg);
    }

    /**
     * The HTTP layer's own contract: it is called on the main thread after the loading panel is
     * hidden, and on success it gets the whole raw reply body.
     */
    public interface SendHttpRequestCallback {
        /**
         * 请求成功
         */
        void onRequestSuccess(String response);

        /**
         * 请求失败
         *
         * @param failCode 错误号
         * @param msg      错误信息
         */
        void onRequestFail(int failCode, String msg);
    }

    //Localize
    public String getLocalizedMsg(int code) {
        // Turns error codes into messages from the app's resources, so mainActivity must be set.
        switch (code) {
            case PGErrorCode.PARSE_ERROR:
                return mainActivity.getString(R.string.parse_exception);
            case PGErrorCode.NETWORK_ERROR:
                return mainActivity.getString(R.string.network_exception);
            case PGErrorCode.RESPONSE_FAIL:
                return mainActivity.getString(R.string.response_fail);
            case PGErrorCode.LoginTypeNotFind:
            // The three not-found codes share one message.
            case PGErrorCode.ThirdLoginNotFind:
            case PGErrorCode.LoginWayNotFind:
                return mainActivity.getString(R.string.login_way_not_available);
            case PGErrorCode.PHONE_CHANGE:
                return mainActivity.getString(R.string.phone_changed);
            default:
                // Any other code is formatted into the generic message, so code 7 gives login_fail
                // filled in with 7.
                return mainActivity.getString(R.string.login_fail, code);
        }
    }

    /**
     * Runs on the main thread through mainHandler and holds the account id fixed when the task was
     * built.
     */
    private static class LoginSuccessTask implements Runnable {
        final PGCore core;
        final String accountId;

        LoginSuccessTask(PGCore core, String accountId) {
            this.core = core;
            this.accountId = accountId;
        }

        @Override
        public void run() {
            PGLoginFragmentCenter.getInstance().dismissLoginTipDialog();

            // Requires loginResultCallback to be set. Only accountId carries data; token and
            // accountInfo are both empty.
            core.loginResultCallback.onLoginSuccess(accountId, "", "");
        }
    }

    /**
     * Adapts HTTP results for checkVerifyCode. Failures pass failCode and msg straight to onCheckFail;
     * success is read here, with the stored activity for its messages.
     */
    private static class CheckVerifyCodeRequestCallback implements SendHttpRequestCallback {
        final PGCore core;
        final Activity activity;
        final CheckVerifyCodeCallback checkVerifyCodeCallback;

        CheckVerifyCodeRequestCallback(PGCore core, CheckVerifyCodeCallback callback, Activity activity) {
            this.core = core;
            this.checkVerifyCodeCallback = callback;
            this.activity = activity;
        }

        /**
         * The code was right: the reply's account becomes the current user (its phone user, made on
         * its first login) and the caller goes on.
         */
        @Override
        public void onRequestSuccess(String response) {
            try {
                // Needs area_code, phone, accountId and token inside "data"; if any of them is
                // missing, the parse fails and the caller gets PARSE_ERROR.
                JSONObject data = new JSONObject(response).getJSONObject("data");
                String areaCode = data.getString("area_code");
                String phone = data.getString("phone");
                // A phone user saved earlier for this number and area is reused; otherwise a new
                // phone user is made, with the phone number as its display name.
                User user = UserManager.getInstance().getUserByPhone(phone, areaCode);
                if (user == null) {
                    user = new User();
                    user.setLoginType(LoginType.Phone);
                    user.setPhone(phone);
                    user.setPhoneAreaCode(areaCode);
                    user.setDisplayName(phone);
                }
                user.setAccountId(data.getString("accountId"));
                user.setToken(data.getString("token"));
                core.accountId = user.getAccountId();
                // Becomes the current user without calling notifyLogin, so the stage and the
                // anti-addiction check are left to what the caller does next.
                UserManager.getInstance().SetCurrentUser(user);
                this.checkVerifyCodeCallback.onCheckSuccess(areaCode, phone);
            } catch (JSONException e) {
                this.checkVerifyCodeCallback.onCheckFail(PGErrorCode.PARSE_ERROR, activity.getString(R.string.parse_exception));
            }
        }

        @Override
        public void onRequestFail(int failCode, String msg) {
            this.checkVerifyCodeCallback.onCheckFail(failCode, msg);
        }
    }

    /**
     * Adapts HTTP results for checkToken. Failures pass failCode and msg straight to onCheckFail;
     * success is read here, with the stored activity for its messages.
     */
    private static class CheckTokenRequestCallback implements SendHttpRequestCallback {
        final Activity activity;
        final CheckTokenCallback checkTokenCallback;

        CheckTokenRequestCallback(CheckTokenCallback callback, Activity activity) {
            this.checkTokenCallback = callback;
            this.activity = activity;
        }

        @Override
        public void onRequestSuccess(String response) {
            try {
                // The reply's token is handed on as idToken, and startLogin passes it to
                // notifyLogin.
                JSONObject data = new JSONObject(response).getJSONObject("data");
                this.checkTokenCallback.onCheckSuccess(data.getString("accountId"), data.getString("token"));
            } catch (JSONException e) {
                this.checkTokenCallback.onCheckFail(PGErrorCode.PARSE_ERROR, activity.getString(R.string.parse_exception));
            }
        }

        @Override
        public void onRequestFail(int failCode, String msg) {
            this.checkTokenCallback.onCheckFail(failCode, msg);
        }
    }

    /**
     * Only the reply's code decides the outcome; the reply body itself is ignored.
     */
    private static class ModifyPhoneRequestCallback implements SendHttpRequestCallback {
        final RequestModifyPhoneCallback requestModifyPhoneCallback;

        ModifyPhoneRequestCallback(RequestModifyPhoneCallback callback) {
            this.requestModifyPhoneCallback = callback;
        }

        @Override
        public void onRequestSuccess(String response) {
            this.requestModifyPhoneCallback.onModifySuccess();
        }

        @Override
        public void onRequestFail(int failCode, String msg) {
            this.requestModifyPhoneCallback.onModifyFail(failCode, msg);
        }
    }

    private static class HttpRequestTask implements Runnable {
        final PGCore core;
        final Activity activity;
        final SendHttpRequestCallback sendHttpRequestCallback;
        final Map<String, String> params;
        final String url;

        HttpRequestTask(PGCore core, Map<String, String> params, String url, Activity activity, SendHttpRequestCallback callback) {
            this.core = core;
            this.params = params;
            this.url = url;
            this.activity = activity;
            this.sendHttpRequestCallback = callback;
        }

        /**
         * Runs the request on the executor's thread, then reports on the main thread: a reply with
         * code 0 succeeds; another code is the server's refusal (RESPONSE_FAIL with its message); a
         * reply that is not JSON fails to parse (PARSE_ERROR); no reply at all is a network error.
         */
        @Override
        public void run() {
            final RequestResult result = NetRequest.request(url, params);
            core.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The panel is hidden before any callback runs, so a callback can start
                    // another request and show the panel again.
                    core.hideLoadingPanel(activity);
                    if (result.resultCode != RequestResult.SUCCESS_RESPONSE) {
                        // Any transport result other than SUCCESS_RESPONSE counts as a network
                        // error, with the local network_exception message in place of the reply.
                        sendHttpRequestCallback.onRequestFail(PGErrorCode.NETWORK_ERROR, activity.getString(R.string.network_exception));
                        return;
                    }
                    JSONObject response;
                    try {
                        response = new JSONObject(result.resultMsg);
                    } catch (JSONException e) {
                        notifyParseFail(sendHttpRequestCallback, activity);
                        return;
                    }
                    // A missing code reads as -1 and so fails. For example, {"code":0} succeeds;
                    // {"code":3,"msg":"bad"} fails with RESPONSE_FAIL and "bad"; a reply with no
                    // msg fails with an empty message.
                    if (response.optInt("code", -1) == 0) {
                        // Passes on the full raw body, so each adapter parses its own "data"
                        // object again.
                        notifySuccess(sendHttpRequestCallback, result.resultMsg);
                    } else {
                        notifyFail(sendHttpRequestCallback, response.optString("msg"));
                    }
                }
            });
        }

        private static void notifySuccess(SendHttpRequestCallback sendHttpRequestCallback, String msg) {
            sendHttpRequestCallback.onRequestSuccess(msg);
        }

        private static void notifyFail(SendHttpRequestCallback sendHttpRequestCallback, String msg) {
            // A refusal from the server always reports RESPONSE_FAIL, with its msg.
            sendHttpRequestCallback.onRequestFail(PGErrorCode.RESPONSE_FAIL, msg);
        }

        private static void notifyParseFail(SendHttpRequestCallback sendHttpRequestCallback, Activity activity) {
            // Parse failures always report PARSE_ERROR, with the parse_exception string read through
            // the stored activity.
            sendHttpRequestCallback.onRequestFail(PGErrorCode.PARSE_ERROR, activity.getString(R.string.parse_exception));
        }
    }
}
