package com.lorrevik.android.ui.login;

/**
 * Receives the profile fields once the profile has been read.
 */
public interface UserInfoListener {
    void onUserInfo(String email, String userId, String userName);
}
