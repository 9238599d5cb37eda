// Stand-in for the TapTap SDK's entry point (TapTap's sign-in SDK is not served by any registry):
// it keeps the options the game starts it with.
package com.taptap.sdk.core;

import android.content.Context;

public class TapTapSdk {
    private static TapTapSdkOptions options;

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        options = sdkOptions;
    }

    public static boolean isInitialized() {
        return options != null;
    }
}
