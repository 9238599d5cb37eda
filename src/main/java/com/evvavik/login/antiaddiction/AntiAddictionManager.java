package com.evvavik.login.antiaddiction;

import android.app.Activity;
import android.content.Intent;

import com.evvavik.R;
import com.evvavik.login.ui.AntiAddictionRegisterActivity;

/**
 * 防沉迷管理类
 */
public class AntiAddictionManager {
    protected final static String TAG = "---AntiAddictionManager";

    /**
     * The private notify helpers call the stored callback fields. Those fields must be set before
     * any helper runs, or the call throws NullPointerException.
     */
    private static final AntiAddictionManager ourInstance = new AntiAddictionManager();

    private static final String OPCTYPE1 = "1";
    private static final String OPCTYPE2 = "2";
    private static final String OPCTYPE3 = "3";
    private static final String OPCTYPE4 = "4";

    private final String AntiAddictionSDKVersion = "2";

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return ourInstance;
    }

    private RequestAntiAddictionLoginCallback requestAntiAddictionLoginCallback;
    private RequestRegisterAntiAddictionInfoCallback requestRegisterAntiAddictionInfoCallback;

    /**
     * Account id read by UpdateIdentityTask when it runs, so it must be set before that task
     * starts.
     */
    String mAccountId;

    public native void requestUserRealNameInfo(Activity activity);

    public native void requestAntiAddictionLoginCheck(Activity activity, String accountId, RequestAntiAddictionLoginCallback requestAntiAddictionCallback);

    /**
     * Static and given the callback as an argument, so it works even when the stored login
     * callback is not set. Sends code 2 with the network error text.
     */
    private static void notifyNetworkErrorForLogin(RequestAntiAddictionLoginCallback requestAntiAddictionCallback, final Activity activity){
        requestAntiAddictionCallback.onNotAllowLogin(2, activity.getString(R.string.network_error_get_real_name));
    }

    private void notifyMinorCannotEnter(final Activity activity){
        requestAntiAddictionLoginCallback.onNotAllowLogin(102, activity.getString(R.string.minors_cannot_enter_game));
    }

    private void notifyAllowLogin(){
        requestAntiAddictionLoginCallback.onAllowLogin();
    }

    private void notifyRealNameInfoFail1(Activity activity){
        requestAntiAddictionLoginCallback.onNotAllowLogin(1, activity.getString(R.string.get_real_name_info_fail_1));
    }

    private void notifyRealNameInfoFail2(Activity activity){
        requestAntiAddictionLoginCallback.onNotAllowLogin(101, activity.getString(R.string.get_real_name_info_fail_2));
    }

    public interface RequestAntiAddictionLoginCallback{
        void onAllowLogin();

        /**
         * beginAgain carries a numeric code rather than a flag. The helpers here pass 1, 2, 101 or
         * 102.
         */
        void onNotAllowLogin(int beginAgain, String error);
    }

    public native void requestRegisterAntiAddictionInfo(Activity activity, String name, String identity, RequestRegisterAntiAddictionInfoCallback callbackInterface);

    /**
     * Posts to the UI thread so this can be called from any thread.
     */
    public void showRegisterIdentityActivity(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, AntiAddictionRegisterActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Public entry for other packages to report success on the stored login callback.
     */
    public void AllowLogin(){
        requestAntiAddictionLoginCallback.onAllowLogin();
    }


    public interface RequestRegisterAntiAddictionInfoCallback{
        void onRegisterSuccess();

        /**
         * Codes sent here are 1, 2, 102, 103 and 105.
         */
        void onRegisterFail(int beginAgain, String error);
    }

    /**
     * Static like notifyNetworkErrorForLogin, so it needs no stored register callback.
     */
    private static void notifyRegisterNetworkException(RequestRegisterAntiAddictionInfoCallback requestRegisterAntiAddictionInfoCallback, final Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(2, activity.getString(R.string.network_exception));
    }

    private void notifyUpdateIdentityMinor(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(102, activity.getString(R.string.minors_cannot_enter_game));
    }

    private void notifyRegisterSuccess(){
        requestRegisterAntiAddictionInfoCallback.onRegisterSuccess();
    }

    /**
     * Sends the same code 102 and text as notifyUpdateIdentityMinor, so the callback cannot tell
     * the first minor result from a repeat.
     */
    private void notifyUpdateIdentityMinorAgain(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(102, activity.getString(R.string.minors_cannot_enter_game));
    }



    private void notifyUpdateInfoError(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(105, activity.getString(R.string.register_fail_info_error));
    }

    private void notifyUpdateRegisterFail(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(1, activity.getString(R.string.register_fail));
    }

    private void notifyUpdateRegisterFailAgain(Activity activity){
        requestRegisterAntiAddictionInfoCallback.onRegisterFail(103, activity.getString(R.string.register_fail));
    }



    public native void updateIdentity(Activity activity, String accountId, String name, String identity);




}
