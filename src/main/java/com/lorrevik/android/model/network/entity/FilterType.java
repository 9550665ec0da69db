/*
 * Maps one string from the JSON btype key, whose name JSON_PROPERTY_FILTER_TYPE holds; other keys
 * are ignored.
 */
package com.lorrevik.android.model.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterType {
  private static final String JSON_PROPERTY_FILTER_TYPE = "btype";

  @JsonProperty(JSON_PROPERTY_FILTER_TYPE)
  private String type;

  public String getType() {
    return type;
  }
}
