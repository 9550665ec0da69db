/*
 * Jackson-mapped envelope of a socket reply. It holds the operation name, an insertion-ordered
 * parameters map, a typed result and a free-form extra payload S, and unknown JSON keys are
 * ignored on reading. getStatus takes the status from inside the result.
 */
package com.lorrevik.android.model.network.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import timber.log.Timber;

import java.util.LinkedHashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketOperationModel<T extends SocketResultModel,S> {

    @JsonProperty("operation")
    private String operation;
    @JsonProperty("parameters")
    private LinkedHashMap parameters;
    @JsonProperty("result")
    private T result;

    //данная переменная содержит различную дополнительную инфу
    @JsonProperty("other")
    private S other;

    public String getOperation() {
        return operation;
    }

    public T getResult() {
        return result;
    }

    public LinkedHashMap getParameters() {
        return parameters;
    }

    public S getOther() {
        return other;
    }

    /**
     * возвращает статус из result
     * @return null : статус отсутствует или неизвестен- нужно проверить !!!!
     */
    public String getStatus()
    {
        // A reply with no result body gives null rather than throwing, so callers must treat null
        // as an unknown status.
        if (result==null)
        {
            Timber.d("Result is null, real status isn't returned!");
            return null;
        }
        if (result instanceof SocketResultModel) {
            return result.getStatus();
        }
        return null;
    }
}
