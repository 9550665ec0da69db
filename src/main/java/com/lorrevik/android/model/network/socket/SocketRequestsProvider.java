package com.lorrevik.android.model.network.socket;

/**
 * Single-instance provider whose get and create each return a new SocketRequests, so the saved
 * social login fields are not shared between calls.
 */
public enum SocketRequestsProvider implements dagger.internal.Factory {
    INSTANCE;

    @Override public SocketRequests get() {
        return create();
    }

    public SocketRequests create() {
        return new SocketRequests();
    }

    public static dagger.internal.Factory<SocketRequests> provide() {
        return INSTANCE;
    }
}
