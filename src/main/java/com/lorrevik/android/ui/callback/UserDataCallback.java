package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.UserData;

public interface UserDataCallback {
    void onUserIdChanged(int newUserId);

    void onUserDataLoaded(UserData userData);
}
