package com.lorrevik.android.model.network.socket;

/**
 * Passes every event argument array it receives straight to handleTen on the handler it was built
 * with.
 */
final class SocketForwarderTen implements io.socket.b.b_2 {

    private final SocketEventHandler client;

    private SocketForwarderTen(SocketEventHandler client) {
        this.client = client;
    }

    public static io.socket.b.b_2 create(SocketEventHandler client) {
        return new SocketForwarderTen(client);
    }

    @Override
    public void a(Object[] args) {
        // The args array reaches the handler unchanged, with no check for null or length.
        client.handleTen(args);
    }
}
