/*
 * Runs the real-name check that decides whether an account may log in, and the form submission
 * that registers an identity. requestAntiAddictionLoginCheck and requestRegisterAntiAddictionInfo
 * store their callback (and the account id) on the shared instance, then start a thread whose task
 * calls requestUserRealNameInfo or updateIdentity. Those block on the network request, then switch
 * to the UI thread to parse the JSON reply and call one notify helper, which reports to the stored
 * callback. Because the callbacks and mAccountId are single fields, a second call before the first
 * reply makes that reply go to the newer callback.
 */
package com.evvavik.login.antiaddiction;

import android.app.Activity;
import android.content.Intent;

import com.evvavik.R;
import com.evvavik.config.PGErrorCode;
import com.evvavik.config.URLProvider;
import com.evvavik.net.NetRequest;
import com.evvavik.net.RequestResult;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 防沉迷管理类
 */
public class AntiAddictionManager {
    protected final static String TAG = "---AntiAddictionManager";

    private static final AntiAddictionManager ourInstance = new AntiAddictionManager();

    /**
     * OPCTYPE1 is sent with the real-name query and OPCTYPE2 with identity registration.
     */
    private static final String OPCTYPE1 = "1";
    private static final String OPCTYPE2 = "2";
    private static final String OPCTYPE3 = "3";
    private static final String OPCTYPE4 = "4";

    private final String AntiAddictionSDKVersion = "2";

    /**
     * The real-name state the server gives an account: none registered, an adult's, a minor's.
     */
    private static final int IDENTITY_NONE = 0;
    private static final int IDENTITY_ADULT = 1;
    private static final int IDENTITY_MINOR = 2;
    /**
     * Must match the whole string of 18 characters: 17 digits, then a digit or X in either case.
     * Seventeen digits followed by any other letter fail.
     */
    private static final String IDENTITY_PATTERN = "\\d{17}[\\dXx]";

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return ourInstance;
    }

    private RequestAntiAddictionLoginCallback requestAntiAddictionLoginCallback;
    private RequestRegisterAntiAddictionInfoCallback requestRegisterAntiAddictionInfoCallback;

    /**
     * Set by requestAntiAddictionLoginCheck and read again by UpdateIdentityTask, so registration
     * relies on a login check having run first for this account.
     */
    String mAccountId;

    /**
     * Asks the server for the real-name state of the account under check (waits for the reply:
     * run it off the UI thread), and reports on the UI thread: an adult may log in, a minor may
     * not, an account with no identity registers one first.
     */
    public void requestUserRealNameInfo(final Activity activity) {
        Map<String, String> param = new HashMap<>();
        param.put("OPCTYPE", OPCTYPE1);
        param.put("accountId", mAccountId);
        param.put("version", AntiAddictionSDKVersion);
        final RequestResult result = NetRequest.request(URLProvider.getURL(URLProvider.URLCode.ANTI_ADDICTION_URL), param);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any result code other than SUCCESS_RESPONSE ends as NETWORK_ERROR before the
                // body is parsed.
                if (result.resultCode != RequestResult.SUCCESS_RESPONSE) {
                    notifyNetworkErrorForLogin(requestAntiAddictionLoginCallback, activity);
                    return;
                }
                int identityState;
                try {
                    JSONObject response = new JSONObject(result.resultMsg);
                    // A nonzero code refuses the check. A missing code or data field, or a
                    // non-integer identityState, throws JSONException and reports a parse failure
                    // instead.
                    if (response.getInt("code") != 0) {
                        notifyRealNameInfoRefused(activity);
                        return;
                    }
                    identityState = response.getJSONObject("data").getInt("identityState");
                } catch (JSONException e) {
                    notifyRealNameInfoParseFail(activity);
                    return;
                }
                // Example: the reply {"code":0,"data":{"identityState":2}} calls
                // notifyMinorCannotEnter. identityState 0, or any value other than 1 and 2, opens
                // the register form and leaves the login callback pending until registration
                // succeeds and AllowLogin is called.
                if (identityState == IDENTITY_ADULT) {
                    notifyAllowLogin();
                } else if (identityState == IDENTITY_MINOR) {
                    notifyMinorCannotEnter(activity);
                } else {
                    showRegisterIdentityActivity(activity);
                }
            }
        });
    }

    /**
     * Returns at once; any callback runs later on the activity's UI thread.
     */
    public void requestAntiAddictionLoginCheck(Activity activity, String accountId, RequestAntiAddictionLoginCallback requestAntiAddictionCallback) {
        requestAntiAddictionLoginCallback = requestAntiAddictionCallback;
        mAccountId = accountId;
        new Thread(new RequestUserRealNameInfoTask(this, activity)).start();
    }

    /**
     * Static and given the callback as an argument, so it works even when the stored login
     * callback is not set. Sends NETWORK_ERROR with the network error text.
     */
    private static void notifyNetworkErrorForLogin(RequestAntiAddictionLoginCallback requestAntiAddictionCallback, final Activity activity){
        requestAntiAddictionCallback.onNotAllowLogin(PGErrorCode.NETWORK_ERROR, activity.getString(R.string.network_error_get_real_name));
    }

    private void notifyMinorCannotEnter(final Activity activity){
        requestAntiAddictionLoginCallback.onNotAllowLogin(PGErrorCode.REAL_NAME_CHECK_FAIL_JUVENILES, activity.getString(R.string.minors_cannot_enter_game));
    }

    private void notifyAllowLogin(){
        requestAntiAddictionLoginCallback.onAllowLogin();
    }

    private void notifyRealNameInfoParseFail(Activity activity){
        requestAntiAddictionLoginCallback.onNotAllowLogin(PGErrorCode.PARSE_ERROR, activity.getString(R.string.get_real_name_info_fail_1));
    }

    private void notifyRealNameInfoRefused(Activity activity){
        requestAntiAddictionLoginCallback.onNotAllowLogin(PGErrorCode.REAL_NAME_CHECK_FAIL, activity.getString(R.string.get_real_name_info_fail_2));
    }

    public interface RequestAntiAddictionLoginCallback{
        void onAllowLogin();

        /**
         * The helpers here pass PARSE_ERROR, NETWORK_ERROR, REAL_NAME_CHECK_FAIL or
         * REAL_NAME_CHECK_FAIL_JUVENILES.
         */
        void onNotAllowLogin(int failCode, String error);
    }

    /**
     * Registers the identity of the account under check. An empty name or a malformed identity
     * number is refused at once.
     */
    public void requestRegisterAntiAddictionInfo(Activity activity, String name, String identity, RequestRegisterAntiAddictionInfoCallback callbackInterface) {
        requestRegisterAntiAddictionInfoCallback = callbackInterface;
        // The callback is stored before this check so that the immediate refusal reaches the new
        // caller; that refusal runs synchronously on the calling thread. The name is trimmed
        // before sending, while the identity is sent as given.
        if (name == null || name.trim().isEmpty() || identity == null || !identity.matches(IDENTITY_PATTERN)) {
            notifyUpdateInfoError(activity);
            return;
        }
        new Thread(new UpdateIdentityTask(this, activity, name.trim(), identity)).start();
    }

    public void showRegisterIdentityActivity(final Activity activity){
        // Posting to the UI thread lets this be called from the worker thread too; on the UI
        // thread, runOnUiThread runs it at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, AntiAddictionRegisterActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Completes a pending login check from outside, as after a successful registration; the stored
     * login callback must be set.
     */
    public void AllowLogin(){
        requestAntiAddictionLoginCallback.onAllowLogin();
    }


    public interface RequestRegisterAntiAddictionInfoCallback{
        void onRegisterSuccess();

        void onRegisterFail(int failCode, String error);
    }

    private static void notifyRegisterNetworkException(RequestRegisterAntiAddictionInfoCallback requestRegisterAntiAddictionInfoCallback, final Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(PGErrorCode.NETWORK_ERROR, activity.getString(R.string.network_exception));
    }

    private void notifyUpdateIdentityMinor(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(PGErrorCode.REAL_NAME_CHECK_FAIL_JUVENILES, activity.getString(R.string.minors_cannot_enter_game));
    }

    private void notifyRegisterSuccess(){
        requestRegisterAntiAddictionInfoCallback.onRegisterSuccess();
    }

    /**
     * Sends the same code and text as notifyUpdateIdentityMinor, so the callback cannot tell
     * the first minor result from a repeat.
     */
    private void notifyUpdateIdentityMinorAgain(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(PGErrorCode.REAL_NAME_CHECK_FAIL_JUVENILES, activity.getString(R.string.minors_cannot_enter_game));
    }



    private void notifyUpdateInfoError(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(PGErrorCode.REAL_NAME_REGISTER_FAIL, activity.getString(R.string.register_fail_info_error));
    }

    private void notifyUpdateRegisterFail(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(1, activity.getString(R.string.register_fail));
    }

    private void notifyUpdateRegisterFailAgain(Activity activity){
        // Used when the registration reply cannot be parsed.
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(PGErrorCode.REAL_NAME_REGISTER_PARSE_ERROR, activity.getString(R.string.register_fail));
    }



    /**
     * Sends the identity to the server (waits for the reply: run it off the UI thread), and
     * reports on the UI thread.
     */
    public void updateIdentity(final Activity activity, String accountId, String name, String identity) {
        // accountId comes from the caller; UpdateIdentityTask passes mAccountId.
        Map<String, String> param = new HashMap<>();
        param.put("OPCTYPE", OPCTYPE2);
        param.put("accountId", accountId);
        param.put("name", name);
        param.put("identity", identity);
        param.put("version", AntiAddictionSDKVersion);
        final RequestResult result = NetRequest.request(URLProvider.getURL(URLProvider.URLCode.ANTI_ADDICTION_URL), param);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result.resultCode != RequestResult.SUCCESS_RESPONSE) {
                    notifyRegisterNetworkException(requestRegisterAntiAddictionInfoCallback, activity);
                    return;
                }
                int code;
                int identityState;
                try {
                    JSONObject response = new JSONObject(result.resultMsg);
                    code = response.getInt("code");
                    // data is read only when code is 0; for other codes identityState stays
                    // IDENTITY_NONE and is not used.
                    identityState = code == 0 ? response.getJSONObject("data").getInt("identityState") : IDENTITY_NONE;
                } catch (JSONException e) {
                    notifyUpdateRegisterFailAgain(activity);
                    return;
                }
                // REAL_NAME_REGISTER_FAIL must be tested before the general nonzero case, or it
                // would be reported as a plain register failure. With code 0, only IDENTITY_ADULT
                // succeeds; both IDENTITY_MINOR and IDENTITY_NONE report the minor refusal.
                if (code == PGErrorCode.REAL_NAME_REGISTER_FAIL) {
                    notifyUpdateInfoError(activity);
                } else if (code != 0) {
                    notifyUpdateRegisterFail(activity);
                } else if (identityState == IDENTITY_ADULT) {
                    notifyRegisterSuccess();
                } else {
                    notifyUpdateIdentityMinor(activity);
                }
            }
        });
    }




}
