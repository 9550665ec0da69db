package com.lorrevik.android.ui.login;

/**
 * Receives the profile fields once the profile has been read, or hears that it could not be.
 */
public interface UserInfoListener {
    void onUserInfo(String email, String userId, String userName);

    /** The profile could not be read, or it has no email, id or name. */
    void onUserInfoFailed();
}
