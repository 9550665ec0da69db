/*
 * Dagger members injector for FeedbackActivity: injectMembers rejects a null instance, lets the
 * BaseActivity injector fill the inherited fields, then stores a ProfilePresenter from its
 * provider in the presenter field.
 */
package com.lorrevik.android.ui.activity;

import com.lorrevik.android.ui.presenter.ProfilePresenter;

public final class FeedbackActivityMembersInjector implements dagger.MembersInjector<FeedbackActivity> {
    private final dagger.MembersInjector<BaseActivity> baseInjector;
    private final javax.inject.Provider<ProfilePresenter> presenterProvider;

    public FeedbackActivityMembersInjector(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<ProfilePresenter> presenterProvider) {
        // Checked only when assertions are enabled; with them off, a null argument is stored as
        // is.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(FeedbackActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.injectMembers(instance);
            // The provider is asked on every call, so each injected instance gets whatever it
            // hands out at that time.
            instance.presenter = this.presenterProvider.get();
        }
    }

    public static dagger.MembersInjector<FeedbackActivity> create(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<ProfilePresenter> presenterProvider) {
        return new FeedbackActivityMembersInjector(baseInjector, presenterProvider);
    }
}
