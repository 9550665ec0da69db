// Stand-in for com.facebook.AccessToken (Facebook sign-in, a service not rebuilt here): the token
// of the account that the sign-in stand-in (login.LoginManager) signed in.
package com.facebook;

public final class AccessToken {

    /**
     * Memory only; the Facebook SDK persists it between launches.
     */
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
