package com.lorrevik.android.engine;

/**
 * Callbacks from the engine to the host when tasks are selected, moved or reset.
 */
public interface TaskListener {
    void onTaskSelected(long taskId);

    void onTaskMoved(long taskId, float x, float y);

    void onReset();
}
