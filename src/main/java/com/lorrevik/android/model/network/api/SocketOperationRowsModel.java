/*
 * Reply envelope for a list of rows of type S, with the second type parameter as the extra payload
 * type. Like the single-row variant it declares its own result field, and getItems, getStatus,
 * getTopItem and getResult read that one.
 */
package com.lorrevik.android.model.network.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import timber.log.Timber;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketOperationRowsModel<S,T> extends SocketOperationModel<SocketResultRowsModel<S>, T> {

    @JsonProperty("result")
    private SocketResultRowsModel<S> result;

    public ArrayList<S> getItems() {
        if (result == null) {
            Timber.d("Result is null, there are no filters!");
            return null;
        }

        return result.getItems();
    }


    /**
     * возвращает статус из result
     * @return null : статус отсутствует или неизвестен - нужно проверить !!!!
     */
    @Override
    public String getStatus()
    {
        if (result==null)
        {
            Timber.d("Result is null, real status isn't returned!");
            return null;
        }

        return result.getStatus();
    }

    /**
     * Null comes back when result is missing. Through SocketResultRowsModel.getTopItem, it also
     * comes back when the rows list is null or empty.
     */
    public S getTopItem() {

        if (result == null) {
            Timber.d("Result is null, there are no items!");
            return null;
        }

        return  result.getTopItem();
    }


    @Override
    public SocketResultRowsModel getResult() {
        return result;
    }
}
