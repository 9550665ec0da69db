/*
 * Another holder of the SocketOperationRowModel<Category, AddCategoryHelper> type for Jackson, so
 * the nested Category and helper types are known when binding.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketOperationRowModel;
import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.realm.entities.Category;

class AddCategoryRowTypeReference4 extends TypeReference<SocketOperationRowModel<Category, AddCategoryHelper>> {
    final SocketEventHandler manager;

    /**
     * The handler is kept in a final field and does not change which type is captured.
     */
    AddCategoryRowTypeReference4(SocketEventHandler manager) {
        this.manager = manager;
    }
}
