package com.lorrevik.android.model.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fields other than androidCatId are skipped rather than failing deserialization; a missing
 * androidCatId leaves catId at 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddCategoryHelper {

  private static final String JSON_PROPERTY_CAT_ID = "androidCatId";

  /**
   * The local id the category had before the server gave it one.
   */
  @JsonProperty(JSON_PROPERTY_CAT_ID)
  private int catId;

  public int getCatId() {
    return catId;
  }
}
