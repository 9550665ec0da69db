/*
 * Empty Jackson target: ignoreUnknown lets it take any JSON object and drop all of its keys.
 */
package com.lorrevik.android.model.network.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryOtherHelper {
}
