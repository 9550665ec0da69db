/*
 * Gives Jackson the generic type SocketResultStatusModel<UserData>, so the result can be bound as
 * UserData.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketResultStatusModel;
import com.lorrevik.android.model.realm.entities.UserData;

class UserDataResultTypeReference extends TypeReference<SocketResultStatusModel<UserData>> {
    final SocketEventHandler manager;

    /**
     * Stores the handler; the type argument comes from the superclass.
     */
    UserDataResultTypeReference(SocketEventHandler manager) {
        this.manager = manager;
    }
}
