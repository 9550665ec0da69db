package com.lorrevik.android.ui.callback2;

/**
 * actionMarker is a numeric action code, e.g. 101 or 401 in CategoryAsListActivity.
 */
public interface TaskActionListener<T> {

    void onItemSelected(T item);

    void onItemAction(T item, int actionMarker);
}
