/*
 * Result body holding a list of type S from the JSON rows key, beside the inherited status.
 */
package com.lorrevik.android.model.network.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import timber.log.Timber;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketResultRowsModel<S>  extends SocketResultModel {

    @JsonProperty("rows")
    private ArrayList<S> items;

    public ArrayList<S> getItems() {
        return items;
    }


    /**
     * A null list and an empty one both give null; for rows [a, b] the result is a.
     */
    public S getTopItem() {
        if (items==null || items.size()<1) {
            Timber.d("SocketResultRowsModel: mItems is null or empty");
            return null;
        }

        return items.get(0);
    }
}
