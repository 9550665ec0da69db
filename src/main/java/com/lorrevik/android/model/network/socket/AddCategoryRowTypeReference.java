/*
 * Passes the full generic type SocketOperationRowModel<Category, AddCategoryHelper> to Jackson,
 * which can read it from this superclass declaration even though type erasure strips it from
 * ordinary variables.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketOperationRowModel;
import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.realm.entities.Category;

class AddCategoryRowTypeReference extends TypeReference<SocketOperationRowModel<Category, AddCategoryHelper>> {
    final SocketEventHandler manager;

    /**
     * The handler is only stored here and plays no part in the captured type.
     */
    AddCategoryRowTypeReference(SocketEventHandler manager) {
        this.manager = manager;
    }
}
