/*
 * Reports edited text or a selected index back to its listener.
 */
package com.lorrevik.android.ui.callback;

public interface ValueCallback {
    void onTextChanged(String text);

    void onIndexSelected(int index);
}
