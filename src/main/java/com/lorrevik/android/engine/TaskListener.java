package com.lorrevik.android.engine;

/**
 * Callbacks from the engine to the host when tasks are selected or moved and when the funnel has loaded.
 */
public interface TaskListener {
    void onTaskSelected(long taskId);

    void onTaskMoved(long taskId, float x, float y);

    void onFunnelLoaded();
}
