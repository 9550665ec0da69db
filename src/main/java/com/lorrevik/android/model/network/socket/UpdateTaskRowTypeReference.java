/*
 * Keeps SocketOperationRowModel<Tasks, UpdateTaskHelper> available at runtime, so Jackson can bind
 * a single updated Tasks row together with its helper.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketOperationRowModel;
import com.lorrevik.android.model.network.entity.UpdateTaskHelper;
import com.lorrevik.android.model.realm.entities.Tasks;

class UpdateTaskRowTypeReference extends TypeReference<SocketOperationRowModel<Tasks, UpdateTaskHelper>> {
    final SocketEventHandler manager;

    /**
     * The handler is only saved, and the captured type does not depend on it.
     */
    UpdateTaskRowTypeReference(SocketEventHandler manager) {
        this.manager = manager;
    }
}
