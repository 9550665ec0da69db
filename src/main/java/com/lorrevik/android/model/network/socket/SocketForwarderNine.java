package com.lorrevik.android.model.network.socket;

/**
 * Passes every event argument array it receives straight to handleNine on the handler it was built
 * with.
 */
final class SocketForwarderNine implements io.socket.b.b_2 {

    private final SocketEventHandler client;

    private SocketForwarderNine(SocketEventHandler client) {
        this.client = client;
    }

    public static io.socket.b.b_2 create(SocketEventHandler client) {
        return new SocketForwarderNine(client);
    }

    @Override
    public void a(Object[] args) {
        // The args array reaches the handler unchanged, with no check for null or length.
        client.handleNine(args);
    }
}
