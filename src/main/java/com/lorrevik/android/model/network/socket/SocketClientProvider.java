/*
 * Dagger factory that builds a new SocketEventHandler on every get call, passing it the current
 * values of three injected providers: the socket bus, the task category repository and
 * SocketRequests.
 */
package com.lorrevik.android.model.network.socket;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class SocketClientProvider implements dagger.internal.Factory {

    private final javax.inject.Provider<RxSocketBus> modelProvider;
    private final javax.inject.Provider<TaskCategoryRepository> realmProvider;
    private final javax.inject.Provider<SocketRequests> requestsProvider;

    /**
     * The asserts reject a null provider only when assertions are enabled; otherwise the null is
     * stored and fails with a NullPointerException on the first get.
     */
    public SocketClientProvider(javax.inject.Provider<RxSocketBus> modelProvider, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<SocketRequests> requestsProvider) {
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
        assert requestsProvider != null;
        this.requestsProvider = requestsProvider;
    }

    @Override public SocketEventHandler get() {
        return provideClient();
    }

    public SocketEventHandler provideClient() {
        // Each call asks all three providers again, so whether handlers share their arguments
        // depends on those providers; through SocketRequestsProvider they all get the same
        // SocketRequests.
        return new SocketEventHandler(modelProvider.get(), realmProvider.get(), requestsProvider.get());
    }

    public static dagger.internal.Factory<SocketEventHandler> create(javax.inject.Provider<RxSocketBus> modelProvider, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<SocketRequests> requestsProvider) {
        return new SocketClientProvider(modelProvider, realmProvider, requestsProvider);
    }
}
