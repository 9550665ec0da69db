package com.lorrevik.android.engine;

import com.lorrevik.android.model.realm.entities.Tasks;

/**
 * Posted to the render thread to create a ball at the task's saved position.
 */
final class PlaceBallRunnable implements Runnable {

    private final Tasks task;
    private final int replace;

    private PlaceBallRunnable(Tasks task, int replace) {
        this.task = task;
        this.replace = replace;
    }

    public static Runnable create(Tasks task, int replace) {
        return new PlaceBallRunnable(task, replace);
    }

    @Override
    public void run() {
        FunnelScreen.placeBall(task, replace);
    }
}
