/*
 * Socket.IO listener that passes the arguments of the connect event, unchanged, to
 * SocketEventHandler.handleConnect; the constructor is private, so instances come from create,
 * which binds one handler.
 */
package com.lorrevik.android.model.network.socket;

import io.socket.emitter.Emitter;

final class OnConnectListener implements Emitter.Listener {
    private final SocketEventHandler handler;

    private OnConnectListener(SocketEventHandler handler) {
        this.handler = handler;
    }

    public static Emitter.Listener create(SocketEventHandler handler) {
        return new OnConnectListener(handler);
    }

    @Override
    public void call(Object... objects) {
        handler.handleConnect(objects);
    }
}
