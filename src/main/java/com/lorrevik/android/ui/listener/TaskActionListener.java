/*
 * A generic item listener for plain clicks and for actions tagged by an integer marker.
 */
package com.lorrevik.android.ui.listener;

public interface TaskActionListener<T> {

    void onTaskClick(T item);

    void onTaskAction(T item, int actionMarker);
}
