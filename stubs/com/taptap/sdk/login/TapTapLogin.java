// Stand-in for the TapTap SDK's login (a sign-in service: not rebuilt). There is neither a TapTap
// app nor TapTap's sign-in page on this device, so a login fails as it does then; no account is
// ever signed in.
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

public class TapTapLogin {
    private TapTapLogin() {
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        if (!TapTapSdk.isInitialized()) {
            throw new IllegalStateException("TapTapSdk.init has not been called");
        }
        callback.onFail(new TapTapException("TapTap is not installed"));
    }

    public static void logout() {
    }
}
