/*
 * Flat reply with operation, result and status all at the top level, so status is read directly
 * rather than from inside result as in SocketOperationModel. It extends no class, and T can be any
 * type.
 */
package com.lorrevik.android.model.network.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketResultStatusModel <T>      {
    @JsonProperty("operation")
    private String operation;

    @JsonProperty("result")
    private T result;

    @JsonProperty("status")
    private String status;

    /**
     * Operation name
     */
    public String getOperation() {
        return operation;
    }

    public T getResult() {
        return result;
    }


    public String getStatus() {
        return status;
    }




}
