/*
 * Fills in a LoginActivity's injected members. injectMembers first runs the BaseActivity injector
 * on the same instance, then sets loginPresenter from presenterProvider.get().
 */
package com.lorrevik.android.ui.login.ui;

import com.lorrevik.android.ui.activity.BaseActivity;
import com.lorrevik.android.ui.login.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final MembersInjector<BaseActivity> activityInjector;
    private final Provider<LoginPresenter> presenterProvider;

    public LoginActivity_MembersInjector(MembersInjector<BaseActivity> activityInjector, Provider<LoginPresenter> presenterProvider) {
        // These asserts check only when Java assertions are enabled; otherwise whatever is passed
        // is stored as given.
        assert activityInjector != null;
        this.activityInjector = activityInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null target is rejected before either injector runs, so no partial injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are filled before the subclass field, so loginPresenter is set last.
        this.activityInjector.injectMembers(instance);
        instance.loginPresenter = this.presenterProvider.get();
    }

    public static MembersInjector<LoginActivity> create(MembersInjector<BaseActivity> activityInjector, Provider<LoginPresenter> presenterProvider) {
        return new LoginActivity_MembersInjector(activityInjector, presenterProvider);
    }
}
