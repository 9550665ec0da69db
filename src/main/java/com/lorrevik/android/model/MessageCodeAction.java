/*
 * Adapts handleMessageCode to an RxJava Action1 that subscribeMessages subscribes, forwarding each
 * Integer code from the message observable.
 */
package com.lorrevik.android.model;

final class MessageCodeAction implements rx.functions.Action1 {

    private final TaskSyncManager target;

    private MessageCodeAction(TaskSyncManager target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(TaskSyncManager target) {
        return new MessageCodeAction(target);
    }

    @Override
    public void call(Object o) {
        target.handleMessageCode((Integer) o);
    }
}
