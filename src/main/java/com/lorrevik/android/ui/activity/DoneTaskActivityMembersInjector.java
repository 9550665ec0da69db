package com.lorrevik.android.ui.activity;

import com.lorrevik.android.ui.presenter.TaskDetailPresenter;

/**
 * Members injector for DoneTaskActivity: base fields first, then the presenter.
 */
public final class DoneTaskActivityMembersInjector implements a.a_2<DoneTaskActivity> {
    private final a.a_2<BaseActivity> baseInjector;
    private final b.a.a_2<TaskDetailPresenter> presenterProvider;

    public DoneTaskActivityMembersInjector(a.a_2<BaseActivity> baseInjector, b.a.a_2<TaskDetailPresenter> presenterProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void a(DoneTaskActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.a(instance);
            instance.presenter = this.presenterProvider.b();
        }
    }

    public static a.a_2<DoneTaskActivity> create(a.a_2<BaseActivity> baseInjector, b.a.a_2<TaskDetailPresenter> presenterProvider) {
        return new DoneTaskActivityMembersInjector(baseInjector, presenterProvider);
    }
}
