/*
 * Empty interface with no methods; UpdateTaskHelper implements it.
 */
package com.lorrevik.android.model.network.entity;

public interface TasksHelper {
}
