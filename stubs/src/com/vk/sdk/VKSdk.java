// Stand-in for com.vk.sdk.VKSdk (VK sign-in, a service not rebuilt here): login asks for an
// activity result, and that result hands the app's callback the account that a run or test gave
// (setAccount), or an error when none was given or the sign-in was not completed.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {

    /** The request code of the sign-in's activity result. */
    public static final int REQUEST_CODE = 0xF2C3;
    public static final String ACTION_LOGIN = "com.vk.sdk.action.LOGIN";

    private static VKAccessToken account;
    private static boolean initialized;

    public static void initialize(Context applicationContext) {
        initialized = true;
    }

    /** Stand-in only: the VK account that the next sign-in signs in, or null for none. */
    public static void setAccount(String userId, String email) {
        account = userId == null ? null : new VKAccessToken("token-" + userId, userId, email);
    }

    /**
     * The scopes are ignored here; the SDK asks the user to grant them.
     */
    public static void login(Activity activity, String... scope) {
        if (!initialized) {
            throw new IllegalStateException("VKSdk.initialize was not called");
        }
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && account != null) {
            callback.onResult(account);
        } else {
            callback.onError(new VKError(VKError.VK_CANCELED));
        }
        return true;
    }
}
