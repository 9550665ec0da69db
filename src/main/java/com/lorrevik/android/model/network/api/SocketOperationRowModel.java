/*
 * Reply envelope for a single row of type S, with the second type parameter passed to
 * SocketOperationModel as the extra payload type. It declares its own result field typed
 * SocketResultRowModel<S>, and getItem, getStatus and getResult all read this field, not the
 * private one in SocketOperationModel.
 */
package com.lorrevik.android.model.network.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import timber.log.Timber;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketOperationRowModel<S,T> extends SocketOperationModel<SocketResultRowModel<S>, T> {
    @JsonProperty("result")
    private SocketResultRowModel<S> result;


    public S getItem() {
        // With no result, null stands for the missing row.
        if (result == null) {
            Timber.d("Result is null, there are no filters!");
            return null;
        }

        return result.getItem();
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

    @Override
    public SocketResultRowModel getResult() {
        return result;
    }
}
