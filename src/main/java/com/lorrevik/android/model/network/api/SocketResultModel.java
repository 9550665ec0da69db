/*
 * Base for result bodies: only the status string from the JSON status key, extended by the row and
 * rows results.
 */
package com.lorrevik.android.model.network.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketResultModel {
    @JsonProperty("status")
    private String status;
    public String getStatus() {
        return status;
    }

}
