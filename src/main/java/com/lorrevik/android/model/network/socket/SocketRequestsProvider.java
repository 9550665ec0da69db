package com.lorrevik.android.model.network.socket;

/**
 * Single-instance provider whose get and create each return the one SocketRequests, so the
 * social login fields that authenticateSocial saves are there for registerSocial.
 */
public enum SocketRequestsProvider implements dagger.internal.Factory {
    INSTANCE;

    private final SocketRequests requests = new SocketRequests();

    @Override public SocketRequests get() {
        return create();
    }

    public SocketRequests create() {
        return requests;
    }

    public static dagger.internal.Factory<SocketRequests> provide() {
        return INSTANCE;
    }
}
