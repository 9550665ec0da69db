/*
 * Wraps one call to WorldScreen.queueBubble so that addTask can post it with Gdx.app.postRunnable,
 * which moves Box2D body creation onto the render thread before the next frame.
 */
package com.lorrevik.android.engine;

import com.lorrevik.android.model.realm.entities.Tasks;

final class BubbleTask implements Runnable {
    private final WorldScreen screen;
    private final Tasks task;

    private BubbleTask(WorldScreen screen, Tasks task) {
        this.screen = screen;
        this.task = task;
    }

    public static Runnable create(WorldScreen screen, Tasks task) {
        return new BubbleTask(screen, task);
    }

    @Override
    public void run() {
        screen.queueBubble(task);
    }
}
