/*
 * Socket.IO listener for the TagsDelete event that passes its arguments, unchanged, to
 * SocketEventHandler.handleDeleteCategory; the constructor is private, so instances come from
 * create, which binds one handler.
 */
package com.lorrevik.android.model.network.socket;

import io.socket.emitter.Emitter;

final class OnTagsDeleteListener implements Emitter.Listener {
    private final SocketEventHandler handler;

    private OnTagsDeleteListener(SocketEventHandler handler) {
        this.handler = handler;
    }

    public static Emitter.Listener create(SocketEventHandler handler) {
        return new OnTagsDeleteListener(handler);
    }

    @Override
    public void call(Object... objects) {
        handler.handleDeleteCategory(objects);
    }
}
