// Stand-in for com.vk.sdk.VKAccessToken (VK sign-in, a service not rebuilt here).
package com.vk.sdk;

public class VKAccessToken {

    public final String accessToken;
    public final String userId;
    public final String email;

    VKAccessToken(String accessToken, String userId, String email) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.email = email;
    }
}
