package com.lorrevik.android.model.network.socket;

/**
 * Single-instance provider whose b and create each return a new SocketRequests, so the saved
 * social login fields are not shared between calls.
 */
public enum SocketRequestsProvider implements a.a.a_2 {
    INSTANCE;

    @Override public SocketRequests b() {
        return create();
    }

    public SocketRequests create() {
        return new SocketRequests();
    }

    public static a.a.a_2<SocketRequests> provide() {
        return INSTANCE;
    }
}
