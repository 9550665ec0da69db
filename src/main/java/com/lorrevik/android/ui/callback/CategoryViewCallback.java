/*
 * Methods a presenter calls to push category data, loading state and errors to a view.
 */
package com.lorrevik.android.ui.callback;

public interface CategoryViewCallback {
    void showColor(String color);
    void showCategory(String categoryName, String color);
    void setLoading(boolean isLoading);

    void showTitle(String title);

    void showError(String message);
}
