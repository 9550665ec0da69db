// Stand-in for com.vk.sdk.VKScope (VK sign-in, a service not rebuilt here).
package com.vk.sdk;

public class VKScope {
    public static final String EMAIL = "email";
}
