package com.lorrevik.android.engine;

import com.lorrevik.android.model.realm.entities.Tasks;

/**
 * Posted to the render thread to swap a ball for the heavy body made in updateBall.
 */
final class UpdateBallRunnable implements Runnable {

    private final Tasks task;

    private UpdateBallRunnable(Tasks task) {
        this.task = task;
    }

    public static Runnable create(Tasks task) {
        return new UpdateBallRunnable(task);
    }

    @Override
    public void run() {
        FunnelScreen.updateBall(task);
    }
}
