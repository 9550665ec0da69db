/*
 * Repeats the SocketOperationRowsModel<Category, CategoryOtherHelper> target of
 * CategoryOtherRowsTypeReference, so Jackson can bind Category rows with their helper type intact.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrevik.android.model.network.api.SocketOperationRowsModel;
import com.lorrevik.android.model.network.entity.CategoryOtherHelper;
import com.lorrevik.android.model.realm.entities.Category;

class CategoryOtherRowsTypeReference2 extends TypeReference<SocketOperationRowsModel<Category, CategoryOtherHelper>> {
    final SocketEventHandler manager;

    /**
     * The handler is kept in a field and has no effect on the captured type.
     */
    CategoryOtherRowsTypeReference2(SocketEventHandler manager) {
        this.manager = manager;
    }
}
