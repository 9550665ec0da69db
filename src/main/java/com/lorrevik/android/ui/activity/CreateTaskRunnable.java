/*
 * Runnable that keeps a CreateTask and, each time it runs, calls only that task's focusDescription
 * method.
 */
package com.lorrevik.android.ui.activity;

final class CreateTaskRunnable implements Runnable {
    private final CreateTask task;

    private CreateTaskRunnable(final CreateTask task) {
        this.task = task;
    }

    public static Runnable create(final CreateTask task) {
        return new CreateTaskRunnable(task);
    }

    @Override
    public void run() {
        this.task.focusDescription();
    }
}
