/*
 * Result body holding one item of type S from the JSON row key, beside the inherited status.
 */
package com.lorrevik.android.model.network.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketResultRowModel<S>  extends SocketResultModel {

    @JsonProperty("row")
    private S item;

    public S getItem() {
        return item;
    }


}
