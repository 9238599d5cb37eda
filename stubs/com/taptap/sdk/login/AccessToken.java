// Stand-in for the TapTap SDK's access token, named by its key id.
package com.taptap.sdk.login;

public class AccessToken {
    private final String kid;

    public AccessToken(String kid) {
        this.kid = kid;
    }

    public String getKid() {
        return kid;
    }
}
