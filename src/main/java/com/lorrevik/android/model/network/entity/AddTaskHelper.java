package com.lorrevik.android.model.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are skipped. A missing androidId or filter leaves that field at 0, which
 * reads as a task that is neither done nor postponed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddTaskHelper implements TasksHelper {

  private static final String JSON_PROPERTY_ID = "androidId";
  private static final String JSON_PROPERTY_FILTER = "filter";

  /**
   * The local id the task had before the server gave it one.
   */
  @JsonProperty(JSON_PROPERTY_ID)
  private long id;

  /**
   * 1 for a done task, 2 for a postponed one, 0 otherwise.
   */
  @JsonProperty(JSON_PROPERTY_FILTER)
  private int filter;

  public long getId() {
    return id;
  }

  public int getFilter() {
    return filter;
  }
}
