package com.lorrevik.android.model.network.socket;

/**
 * Passes every event argument array it receives straight to handleSeven on the handler it was
 * built with.
 */
final class SocketForwarderSeven implements io.socket.b.b_2 {

    private final SocketEventHandler client;

    private SocketForwarderSeven(SocketEventHandler client) {
        this.client = client;
    }

    public static io.socket.b.b_2 create(SocketEventHandler client) {
        return new SocketForwarderSeven(client);
    }

    @Override
    public void a(Object[] args) {
        // The args array reaches the handler unchanged, with no check for null or length.
        client.handleSeven(args);
    }
}
