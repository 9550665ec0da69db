/*
 * Socket.IO listener for the Register reply that passes its arguments, unchanged, to
 * SocketEventHandler.handleSignUp; the constructor is private, so instances come from create,
 * which binds one handler.
 */
package com.lorrevik.android.model.network.socket;

import io.socket.emitter.Emitter;

final class OnRegisterListener implements Emitter.Listener {
    private final SocketEventHandler handler;

    private OnRegisterListener(SocketEventHandler handler) {
        this.handler = handler;
    }

    public static Emitter.Listener create(SocketEventHandler handler) {
        return new OnRegisterListener(handler);
    }

    @Override
    public void call(Object... objects) {
        handler.handleSignUp(objects);
    }
}
