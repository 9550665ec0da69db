/*
 * Holds an int mapped to and from the JSON filter key, with both a getter and a setter, and
 * implements TasksHelper; an absent key leaves 0.
 */
package com.lorrevik.android.model.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateTaskHelper implements TasksHelper {

  private static final String JSON_PROPERTY_FILTER = "filter";

  @JsonProperty(JSON_PROPERTY_FILTER)
  private int filter;

  public int getFilter() {
    return filter;
  }

  public void setFilter(int filter) {
    this.filter = filter;
  }
}
