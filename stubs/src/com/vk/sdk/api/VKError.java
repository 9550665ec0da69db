// Stand-in for com.vk.sdk.api.VKError (VK sign-in, a service not rebuilt here).
package com.vk.sdk.api;

public class VKError {

    public static final int VK_CANCELED = -102;

    public final int errorCode;

    public VKError(int errorCode) {
        this.errorCode = errorCode;
    }
}
