package com.lorrevik.android.ui.activity;

import com.lorrevik.android.ui.presenter.ProfilePresenter;

/**
 * Members injector for FeedbackActivity: base fields first, then the ProfilePresenter.
 */
public final class FeedbackActivityMembersInjector implements a.a_2<FeedbackActivity> {
    private final a.a_2<BaseActivity> baseInjector;
    private final b.a.a_2<ProfilePresenter> presenterProvider;

    public FeedbackActivityMembersInjector(a.a_2<BaseActivity> baseInjector, b.a.a_2<ProfilePresenter> presenterProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void a(FeedbackActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.a(instance);
            instance.presenter = this.presenterProvider.b();
        }
    }

    public static a.a_2<FeedbackActivity> create(a.a_2<BaseActivity> baseInjector, b.a.a_2<ProfilePresenter> presenterProvider) {
        return new FeedbackActivityMembersInjector(baseInjector, presenterProvider);
    }
}
