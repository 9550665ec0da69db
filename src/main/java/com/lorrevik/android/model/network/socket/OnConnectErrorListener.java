/*
 * Socket.IO listener that passes the arguments of a connect-error event, unchanged, to
 * SocketEventHandler.handleConnectError; the constructor is private, so instances come from
 * create, which binds one handler.
 */
package com.lorrevik.android.model.network.socket;

import io.socket.emitter.Emitter;

final class OnConnectErrorListener implements Emitter.Listener {
    private final SocketEventHandler handler;

    private OnConnectErrorListener(SocketEventHandler handler) {
        this.handler = handler;
    }

    public static Emitter.Listener create(SocketEventHandler handler) {
        return new OnConnectErrorListener(handler);
    }

    @Override
    public void call(Object... objects) {
        handler.handleConnectError(objects);
    }
}
