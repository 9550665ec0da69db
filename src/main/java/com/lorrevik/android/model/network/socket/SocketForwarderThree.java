package com.lorrevik.android.model.network.socket;

/**
 * Passes every event argument array it receives straight to handleThree on the handler it was
 * built with.
 */
final class SocketForwarderThree implements io.socket.b.b_2 {

    private final SocketEventHandler client;

    private SocketForwarderThree(SocketEventHandler client) {
        this.client = client;
    }

    public static io.socket.b.b_2 create(SocketEventHandler client) {
        return new SocketForwarderThree(client);
    }

    @Override
    public void a(Object[] args) {
        // The args array reaches the handler unchanged, with no check for null or length.
        client.handleThree(args);
    }
}
