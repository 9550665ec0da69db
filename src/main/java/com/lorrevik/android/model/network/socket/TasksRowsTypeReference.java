/*
 * Gives Jackson the type SocketOperationRowsModel<Tasks, TasksListHelper>, whose type arguments
 * type erasure would otherwise remove, so a list of Tasks rows can be bound.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketOperationRowsModel;
import com.lorrevik.android.model.network.entity.TasksListHelper;
import com.lorrevik.android.model.realm.entities.Tasks;

class TasksRowsTypeReference extends TypeReference<SocketOperationRowsModel<Tasks, TasksListHelper>> {
    final SocketEventHandler manager;

    /**
     * Stores the handler; the target type comes from the extends clause alone.
     */
    TasksRowsTypeReference(SocketEventHandler manager) {
        this.manager = manager;
    }
}
