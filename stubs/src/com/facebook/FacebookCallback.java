// Stand-in for com.facebook.FacebookCallback (Facebook SDK, a service not rebuilt here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
