/*
 * Maps the JSON filter object into a nested FilterType whose btype key gives the type string,
 * ignoring unknown keys at both levels.
 */
package com.lorrevik.android.model.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TasksListHelper {

  private static final String JSON_PROPERTY_FILTER = "filter";

  @JsonProperty(JSON_PROPERTY_FILTER)
  private FilterType filter;

  public FilterType getFilter() {
    return filter;
  }

  /**
   * Hides the top-level FilterType of this package, so getFilter returns this inner one; being
   * non-static, it needs an enclosing instance.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public class FilterType {
    private static final String JSON_PROPERTY_FILTER_TYPE = "btype";

    @JsonProperty(JSON_PROPERTY_FILTER_TYPE)
    private String type;

    public String getType() {
      return type;
    }
  }
}
