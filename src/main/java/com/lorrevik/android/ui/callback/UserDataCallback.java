/*
 * Receives a password-change result code and the user's loaded data.
 */
package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.UserData;

public interface UserDataCallback {
    void onPasswordChangeResult(int resultCode);

    void onUserDataLoaded(UserData userData);
}
