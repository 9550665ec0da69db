/*
 * Hands the arguments of each Socket.IO event it receives to handleSignUpSocial on its
 * SocketEventHandler, unchanged.
 */
package com.lorrevik.android.model.network.socket;

final class OnRegisterSocialListener implements io.socket.emitter.Emitter.Listener {

    private final SocketEventHandler client;

    private OnRegisterSocialListener(SocketEventHandler client) {
        this.client = client;
    }

    public static io.socket.emitter.Emitter.Listener create(SocketEventHandler client) {
        return new OnRegisterSocialListener(client);
    }

    @Override
    public void call(Object[] args) {
        // Any exception from the handler goes back up to the emitter.
        client.handleSignUpSocial(args);
    }
}
