/*
 * Keeps the generic type SocketOperationRowModel<Tasks, AddTaskHelper> for Jackson, so JSON binds
 * to Tasks and AddTaskHelper rather than to untyped maps.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketOperationRowModel;
import com.lorrevik.android.model.network.entity.AddTaskHelper;
import com.lorrevik.android.model.realm.entities.Tasks;

class AddTaskRowTypeReference extends TypeReference<SocketOperationRowModel<Tasks, AddTaskHelper>> {
    final SocketEventHandler manager;

    /**
     * Stores the handler; the captured type comes from the extends clause.
     */
    AddTaskRowTypeReference(SocketEventHandler manager) {
        this.manager = manager;
    }
}
