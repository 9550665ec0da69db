package com.lorrevik.android.ui.activity;

import android.content.SharedPreferences;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Members injector for BaseActivity2: base fields first, then the repository, the socket bus and
 * the preferences.
 */
public final class TaskActivityMembersInjector implements a.a_2<BaseActivity2> {
    private final a.a_2<BaseActivity> baseInjector;
    private final b.a.a_2<TaskCategoryRepository> repositoryProvider;
    private final b.a.a_2<RxSocketBus> dataModelProvider;
    private final b.a.a_2<SharedPreferences> preferencesProvider;

    public TaskActivityMembersInjector(a.a_2<BaseActivity> baseInjector, b.a.a_2<TaskCategoryRepository> repositoryProvider, b.a.a_2<RxSocketBus> dataModelProvider, b.a.a_2<SharedPreferences> preferencesProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert dataModelProvider != null;
        this.dataModelProvider = dataModelProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void a(BaseActivity2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.a(instance);
            instance.repository = this.repositoryProvider.b();
            instance.dataModel = this.dataModelProvider.b();
            instance.preferences = this.preferencesProvider.b();
        }
    }

    public static a.a_2<BaseActivity2> create(a.a_2<BaseActivity> baseInjector, b.a.a_2<TaskCategoryRepository> repositoryProvider, b.a.a_2<RxSocketBus> dataModelProvider, b.a.a_2<SharedPreferences> preferencesProvider) {
        return new TaskActivityMembersInjector(baseInjector, repositoryProvider, dataModelProvider, preferencesProvider);
    }
}
