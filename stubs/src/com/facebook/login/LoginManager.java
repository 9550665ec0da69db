// Stand-in for com.facebook.login.LoginManager (Facebook sign-in, a service not rebuilt here):
// signs in the account that a run or test gave it (setAccount) and hands it to the registered
// callback; with no account given, the sign-in is cancelled.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    /** id, name and e-mail of the account to sign in; null when none was given. */
    public String[] account;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Stand-in only: the Facebook account that the next sign-in signs in, or null for none. */
    public void setAccount(String userId, String name, String email) {
        account = userId == null ? null : new String[] {userId, name, email};
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Answers at once and ignores the permissions; the SDK opens a sign-in screen first.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (account == null) {
            callback.onCancel();
            return;
        }
        AccessToken accessToken = new AccessToken("token-" + account[0], account[0]);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
    }
}
