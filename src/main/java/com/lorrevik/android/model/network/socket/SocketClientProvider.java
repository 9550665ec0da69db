package com.lorrevik.android.model.network.socket;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a SocketEventHandler from three providers, resolving each dependency at call time.
 */
public final class SocketClientProvider implements a.a.a_2 {

    private final b.a.a_2<RxSocketBus> modelProvider;
    private final b.a.a_2<TaskCategoryRepository> realmProvider;
    private final b.a.a_2<SocketRequests> requestsProvider;

    public SocketClientProvider(b.a.a_2<RxSocketBus> modelProvider, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<SocketRequests> requestsProvider) {
        // Asserts only run when the JVM enables them, so a null provider can otherwise slip
        // through here.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
        assert requestsProvider != null;
        this.requestsProvider = requestsProvider;
    }

    @Override public SocketEventHandler b() {
        return provideClient();
    }

    /**
     * Each call resolves all three providers again and returns a new handler, so callers get a
     * separate instance every time.
     */
    public SocketEventHandler provideClient() {
        return new SocketEventHandler(modelProvider.b(), realmProvider.b(), requestsProvider.b());
    }

    public static a.a.a_2<SocketEventHandler> create(b.a.a_2<RxSocketBus> modelProvider, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<SocketRequests> requestsProvider) {
        return new SocketClientProvider(modelProvider, realmProvider, requestsProvider);
    }
}
