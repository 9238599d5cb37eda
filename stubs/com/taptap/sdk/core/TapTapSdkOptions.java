// Stand-in for the TapTap SDK's start options: the game's client id and token, and its region.
package com.taptap.sdk.core;

public class TapTapSdkOptions {
    final String clientId;
    final String clientToken;
    final TapTapRegion region;

    public TapTapSdkOptions(String clientId, String clientToken, TapTapRegion region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }
}
