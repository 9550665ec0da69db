/*
 * Implements Dagger's Factory for TaskSyncManager: create wraps five providers, and get pulls one
 * value from each and passes them positionally to the constructor. Whether two managers share a
 * bus or repository is decided by what the providers return, not here. With a provider like
 * RxSocketBusProvider, each manager would get its own bus and miss events published on another.
 */
package com.lorrevik.android.model;

import android.content.SharedPreferences;

import com.lorrevik.android.model.network.socket.SocketEventHandler;
import com.lorrevik.android.model.network.socket.SocketRequests;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a new TaskSyncManager on each get() call, taking fresh values from each provider.
 */
public final class TaskSyncManagerFactory implements dagger.internal.Factory<TaskSyncManager> {
    /**
     * Supplies the constructor's syncService argument.
     */
    private final javax.inject.Provider<SocketEventHandler> networkServiceProvider;
    private final javax.inject.Provider<RxSocketBus> busProvider;
    private final javax.inject.Provider<TaskCategoryRepository> repositoryProvider;
    /**
     * This provider and preferencesProvider fill TaskSyncManager's package-private remoteApi and
     * prefs fields.
     */
    private final javax.inject.Provider<SocketRequests> remoteApiProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public TaskSyncManagerFactory(javax.inject.Provider<SocketEventHandler> networkServiceProvider,
                                  javax.inject.Provider<RxSocketBus> busProvider,
                                  javax.inject.Provider<TaskCategoryRepository> repositoryProvider,
                                  javax.inject.Provider<SocketRequests> remoteApiProvider,
                                  javax.inject.Provider<SharedPreferences> preferencesProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later, in get().
        assert networkServiceProvider != null;
        this.networkServiceProvider = networkServiceProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert remoteApiProvider != null;
        this.remoteApiProvider = remoteApiProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * The provider calls run left to right in argument order, once per get. Nothing is cached, so
     * each call builds a manager with its own CompositeSubscription and empty tracking lists.
     */
    @Override public TaskSyncManager get() {
        return new TaskSyncManager(networkServiceProvider.get(), busProvider.get(),
                repositoryProvider.get(), remoteApiProvider.get(), preferencesProvider.get());
    }

    /**
     * Static counterpart to the constructor; it returns the interface type, so callers depend only
     * on Factory.
     */
    public static dagger.internal.Factory<TaskSyncManager> create(javax.inject.Provider<SocketEventHandler> networkServiceProvider,
                                                  javax.inject.Provider<RxSocketBus> busProvider,
                                                  javax.inject.Provider<TaskCategoryRepository> repositoryProvider,
                                                  javax.inject.Provider<SocketRequests> remoteApiProvider,
                                                  javax.inject.Provider<SharedPreferences> preferencesProvider) {
        return new TaskSyncManagerFactory(networkServiceProvider, busProvider,
                repositoryProvider, remoteApiProvider, preferencesProvider);
    }
}
