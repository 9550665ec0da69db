package com.lorrevik.android.model.network.socket;

/**
 * Passes every event argument array it receives straight to handleFive on the handler it was built
 * with.
 */
final class SocketForwarderFive implements io.socket.b.b_2 {

    private final SocketEventHandler client;

    private SocketForwarderFive(SocketEventHandler client) {
        this.client = client;
    }

    public static io.socket.b.b_2 create(SocketEventHandler client) {
        return new SocketForwarderFive(client);
    }

    @Override
    public void a(Object[] args) {
        // The args array reaches the handler unchanged, with no check for null or length.
        client.handleFive(args);
    }
}
