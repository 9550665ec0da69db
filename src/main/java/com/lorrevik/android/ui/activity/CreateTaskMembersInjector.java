package com.lorrevik.android.ui.activity;

import android.content.SharedPreferences;

import com.lorrevik.android.ui.presenter.TaskPresenter;

/**
 * Members injector for CreateTask that fills the base-class fields first and then the fields this
 * activity declares.
 */
public final class CreateTaskMembersInjector implements a.a_2<CreateTask> {
    private final a.a_2<BaseActivity> baseInjector;
    private final b.a.a_2<TaskPresenter> presenterProvider;
    private final b.a.a_2<SharedPreferences> preferencesProvider;

    public CreateTaskMembersInjector(a.a_2<BaseActivity> baseInjector, b.a.a_2<TaskPresenter> presenterProvider, b.a.a_2<SharedPreferences> preferencesProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Null is rejected outright; the base injector runs before the subclass fields are set, so the
     * base fields are already in place.
     */
    @Override
    public void a(CreateTask instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.a(instance);
            // The TaskPresenter provider's value is stored in the field named categoryManager.
            instance.categoryManager = this.presenterProvider.b();
            instance.preferences = this.preferencesProvider.b();
        }
    }

    public static a.a_2<CreateTask> create(a.a_2<BaseActivity> baseInjector, b.a.a_2<TaskPresenter> presenterProvider, b.a.a_2<SharedPreferences> preferencesProvider) {
        return new CreateTaskMembersInjector(baseInjector, presenterProvider, preferencesProvider);
    }
}
