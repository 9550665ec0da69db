/*
 * Keeps the plural SocketOperationRowsModel<Category, CategoryOtherHelper> type available for
 * Jackson, unlike the single-row models, so both type arguments are known when the JSON is bound.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketOperationRowsModel;
import com.lorrevik.android.model.network.entity.CategoryOtherHelper;
import com.lorrevik.android.model.realm.entities.Category;

class CategoryOtherRowsTypeReference extends TypeReference<SocketOperationRowsModel<Category, CategoryOtherHelper>> {
    final SocketEventHandler manager;

    /**
     * Saves the handler; Jackson uses only the generic superclass type.
     */
    CategoryOtherRowsTypeReference(SocketEventHandler manager) {
        this.manager = manager;
    }
}
