/*
 * Gives Jackson the same SocketOperationRowModel<Tasks, AddTaskHelper> type as
 * AddTaskRowTypeReference, read from the superclass signature at runtime.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketOperationRowModel;
import com.lorrevik.android.model.network.entity.AddTaskHelper;
import com.lorrevik.android.model.realm.entities.Tasks;

class AddTaskRowTypeReference2 extends TypeReference<SocketOperationRowModel<Tasks, AddTaskHelper>> {
    final SocketEventHandler manager;

    /**
     * The handler is only stored, and the captured type does not depend on it.
     */
    AddTaskRowTypeReference2(SocketEventHandler manager) {
        this.manager = manager;
    }
}
