/*
 * Google sign-in through Credential Manager. A manual login asks the device for a Google ID token,
 * and an auto login rebuilds one from the token saved for the user. Both paths end in
 * verifyGoogleLogin, which posts the open id and token to the server and lets GoogleLoginCallback
 * report the outcome. The constructor makes the credential manager, request, cancellation signal
 * and single-thread executor once, and every login and logout shares them. Results go to the
 * LoginResult that ThirdLogin.startLogin stored, so startLogin must run before any of these paths.
 */
package com.evvavik.login.way;

import android.app.Activity;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.evvavik.config.PGErrorCode;
import com.evvavik.config.URLProvider;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.net.NetRequest;
import com.evvavik.util.PGLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GoogleLogin extends ThirdLogin {
    public static final String TAG = "--- GoogleLogin";

    Activity mainActivity;
    private CredentialManager mCredentialManager;
    private GetCredentialRequest request;
    private CancellationSignal cancellationSignal;
    /**
     * One background thread runs every Credential Manager callback, so sign-in results and logout
     * logs arrive off the main thread, one at a time.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public GoogleLogin(Activity activity){
        mainActivity = activity;
        loginType = LoginType.Google;
        mCredentialManager = CredentialManager.Companion.create(mainActivity);
        // With no filtering by authorized accounts, every Google account on the device is offered,
        // not only ones that used this app before. Auto-select lets a single matching credential
        // come back without the user picking it.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false)
                .setServerClientId("<GOOGLE_SERVER_CLIENT_ID>")
                .setAutoSelectEnabled(true).build();
        request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();
        // The get and clear requests both receive this one signal, and its listener only logs.
        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                PGLog.e(TAG,"CancellationSignal：Preparing credentials with Google was cancelled.");
            }
        });
    }

    @Override
    public void manualLogin(Activity activity) {
        // The login's one single-thread executor runs onResult and onError off the main thread.
        // The handlers must not touch views directly.
        mCredentialManager.getCredentialAsync(activity, request, cancellationSignal,
                executor, new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        handleSignIn(result);
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        handleFailure(e);
                    }
                });
    }

    /**
     * Takes the Google ID token credential from Credential Manager's answer and has the server
     * verify it.
     */
    final void handleSignIn(GetCredentialResponse result) {
        Credential credential = result.getCredential();
        // Only a custom credential of the Google ID token type carries the token. Any other kind
        // fails with GoogleLoginException, with its type in the message.
        if (credential instanceof CustomCredential
                && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
            verifyGoogleLogin(GoogleIdTokenCredential.createFrom(credential.getData()));
        } else {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.GoogleLoginException, "unexpected credential " + credential.getType());
        }
    }

    final void handleFailure(GetCredentialException e) {
        PGLog.e(TAG, "handleFailure: " + e.getType() + " " + e.getMessage());
        // String.valueOf turns a missing exception message into the text "null" rather than
        // passing null on.
        loginResult.onLoginFail(loginType, loginWay, PGErrorCode.GoogleLoginException, String.valueOf(e.getMessage()));
    }

    /**
     * Logs the saved Google user in again with the ID token it last logged in with.
     */
    @Override
    public void autoLogin(Activity activity, String openId) {
        User user = UserManager.getInstance().getUserByOpenId(openId, LoginType.Google);
        // A saved user without a token cannot be verified, so both cases report
        // GoogleLoginCacheInvalid without calling Credential Manager.
        if (user == null || user.getToken() == null) {
            loginResult.onLoginFail(loginType, loginWay, PGErrorCode.GoogleLoginCacheInvalid, "no saved Google user " + openId);
            return;
        }
        // The credential is rebuilt locally from the saved token, with the open id as its id and
        // the saved display name, so no Google prompt appears.
        verifyGoogleLogin(new GoogleIdTokenCredential.Builder().setId(openId).setIdToken(user.getToken())
                .setDisplayName(user.getDisplayName()).build());
    }

    @Override
    public void logout(Activity activity) {
        ClearCredentialStateRequest clr = new ClearCredentialStateRequest();
        // Clearing the stored credential state only logs its outcome, and no LoginResult is called
        // on logout.
        if (mCredentialManager != null){
            mCredentialManager.clearCredentialStateAsync(clr, cancellationSignal,
                    executor, new CredentialManagerCallback<Void,ClearCredentialException>() {
                @Override
                public void onResult(Void result) {
                    PGLog.d(TAG,"google注销登录");
                }

                @Override
                public void onError(ClearCredentialException e) {
                    PGLog.d(TAG,"google注销失败:"+e.getMessage());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PGLog.d(TAG,"---onActivityResult:"+requestCode);
    }

    private void verifyGoogleLogin(GoogleIdTokenCredential googleIdTokenCredential) {
        Map<String, String> param = new HashMap<>();
        param.put("openId", googleIdTokenCredential.getId());
        param.put("idToken", googleIdTokenCredential.getIdToken());
        // GoogleLoginCallback handles the server's reply and keeps the credential, so the user
        // info can be built from it on success.
        NetRequest.send(URLProvider.getURL(URLProvider.URLCode.GOOGLE_LOGIN_VERIFY_URL), param, false,
                new GoogleLoginCallback(this, googleIdTokenCredential));
    }

    ThirdUserInfo generateThirdUserInfo(GoogleIdTokenCredential googleIdTokenCredential) {
        String name = googleIdTokenCredential.getDisplayName();
        // A credential with no display name uses its id as the name: id "u1" and no name give
        // ThirdUserInfo("u1", "u1", token).
        return new ThirdUserInfo(googleIdTokenCredential.getId(), name == null ? googleIdTokenCredential.getId() : name,
                googleIdTokenCredential.getIdToken());
    }
}
