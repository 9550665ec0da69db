package com.lorrevik.android.model;

import android.content.SharedPreferences;

import com.lorrevik.android.model.network.socket.SocketEventHandler;
import com.lorrevik.android.model.network.socket.SocketRequests;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a new TaskSyncManager on each b() call, taking fresh values from each provider.
 */
public final class TaskSyncManagerFactory implements a.a.a_2<TaskSyncManager> {
    private final b.a.a_2<SocketEventHandler> networkServiceProvider;
    private final b.a.a_2<RxSocketBus> busProvider;
    private final b.a.a_2<TaskCategoryRepository> repositoryProvider;
    private final b.a.a_2<SocketRequests> remoteApiProvider;
    private final b.a.a_2<SharedPreferences> preferencesProvider;

    public TaskSyncManagerFactory(b.a.a_2<SocketEventHandler> networkServiceProvider,
                                  b.a.a_2<RxSocketBus> busProvider,
                                  b.a.a_2<TaskCategoryRepository> repositoryProvider,
                                  b.a.a_2<SocketRequests> remoteApiProvider,
                                  b.a.a_2<SharedPreferences> preferencesProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later, in b().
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
     * Each call makes a separate manager with its own kept lists and subscriptions.
     */
    @Override public TaskSyncManager b() {
        return new TaskSyncManager(networkServiceProvider.b(), busProvider.b(),
                repositoryProvider.b(), remoteApiProvider.b(), preferencesProvider.b());
    }

    public static a.a.a_2<TaskSyncManager> create(b.a.a_2<SocketEventHandler> networkServiceProvider,
                                                  b.a.a_2<RxSocketBus> busProvider,
                                                  b.a.a_2<TaskCategoryRepository> repositoryProvider,
                                                  b.a.a_2<SocketRequests> remoteApiProvider,
                                                  b.a.a_2<SharedPreferences> preferencesProvider) {
        return new TaskSyncManagerFactory(networkServiceProvider, busProvider,
                repositoryProvider, remoteApiProvider, preferencesProvider);
    }
}
