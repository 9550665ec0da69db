/*
 * Fills in a ResetPasswordActivity's injected members. injectMembers runs the BaseActivity
 * injector on the instance first, then assigns resetPasswordPresenter from
 * presenterProvider.get(), which is called once per injection.
 */
package com.lorrevik.android.ui.login.ui;

import com.lorrevik.android.ui.activity.BaseActivity;
import com.lorrevik.android.ui.login.presenter.ResetPasswordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
    private final MembersInjector<BaseActivity> activityInjector;
    private final Provider<ResetPasswordPresenter> presenterProvider;

    public ResetPasswordActivity_MembersInjector(MembersInjector<BaseActivity> activityInjector, Provider<ResetPasswordPresenter> presenterProvider) {
        // The null checks take effect only when Java assertions are enabled at runtime.
        assert activityInjector != null;
        this.activityInjector = activityInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ResetPasswordActivity instance) {
        // Fails fast on a null target, before the base injector or the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members go first, so the presenter field is always the last one written.
        this.activityInjector.injectMembers(instance);
        instance.resetPasswordPresenter = this.presenterProvider.get();
    }

    public static MembersInjector<ResetPasswordActivity> create(MembersInjector<BaseActivity> activityInjector, Provider<ResetPasswordPresenter> presenterProvider) {
        return new ResetPasswordActivity_MembersInjector(activityInjector, presenterProvider);
    }
}
