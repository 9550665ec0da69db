package com.lorrevik.android.engine;

import com.lorrevik.android.model.realm.entities.Tasks;

/**
 * Posted to the render thread to drop a ball from the spawn row above the screen.
 */
final class DropBallRunnable implements Runnable {

    private final Tasks task;
    private final int replace;

    private DropBallRunnable(Tasks task, int replace) {
        this.task = task;
        this.replace = replace;
    }

    public static Runnable create(Tasks task, int replace) {
        return new DropBallRunnable(task, replace);
    }

    @Override
    public void run() {
        FunnelScreen.dropBall(task, replace);
    }
}
