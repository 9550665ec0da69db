// Stand-in for com.vk.sdk.VKCallback (VK sign-in, a service not rebuilt here).
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<RESULT> {
    void onResult(RESULT res);

    void onError(VKError error);
}
