package com.evvavik.login.way;

import android.app.Activity;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.evvavik.util.PGLog;

import java.util.concurrent.Executors;

/**
 * Signs in through Credential Manager. The request and cancel signal are built once here and
 * reused by every manualLogin and logout.
 */
public class GoogleLogin extends ThirdLogin {
    public static final String TAG = "--- GoogleLogin";

    Activity mainActivity;
    private CredentialManager mCredentialManager;
    private GetCredentialRequest request;
    private CancellationSignal cancellationSignal;

    public GoogleLogin(Activity activity){
        mainActivity = activity;
        loginType = LoginType.Google;
        mCredentialManager = CredentialManager.Companion.create(mainActivity);
        // Filtering off lists every Google account on the device. Auto-select lets a single
        // eligible account sign in without a picker.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false)
                .setServerClientId("<GOOGLE_SERVER_CLIENT_ID>")
                .setAutoSelectEnabled(true).build();
        request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();
        // The same signal is passed to both get and clear calls. A CancellationSignal stays
        // cancelled once cancelled, so one cancel would affect both.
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
        // Each call makes a new single-thread executor, so onResult and onError run off the main
        // thread. The handlers must not touch views directly.
        mCredentialManager.getCredentialAsync(activity, request, cancellationSignal,
                Executors.newSingleThreadExecutor(), new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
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

    final native void handleSignIn(GetCredentialResponse result);

    final native void handleFailure(GetCredentialException e);

    @Override
    public native void autoLogin(Activity activity, String openId);

    @Override
    public void logout(Activity activity) {
        ClearCredentialStateRequest clr = new ClearCredentialStateRequest();
        if (mCredentialManager != null){
            mCredentialManager.clearCredentialStateAsync(clr, cancellationSignal,
                    Executors.newSingleThreadExecutor(), new CredentialManagerCallback<Void,ClearCredentialException>() {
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
        // The Google result comes through the callback above, not here, so this only logs.
        super.onActivityResult(requestCode, resultCode, data);
        PGLog.d(TAG,"---onActivityResult:"+requestCode);
    }

    private native void verifyGoogleLogin(GoogleIdTokenCredential googleIdTokenCredential);
    private native ThirdUserInfo generateThirdUserInfo(GoogleIdTokenCredential googleIdTokenCredential);
}
