/*
 * Fills in a SettingsFragment's injected members: it runs the PreferenceFragment injector on the
 * instance, then assigns presenter from presenterProvider.get().
 */
package com.lorrevik.android.ui.settings;

import android.preference.PreferenceFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    private final MembersInjector<PreferenceFragment> baseInjector;
    private final Provider<SettingsPresenter> presenterProvider;

    public SettingsFragment_MembersInjector(MembersInjector<PreferenceFragment> baseInjector, Provider<SettingsPresenter> presenterProvider) {
        // Checked only when Java assertions are enabled; otherwise the arguments are stored as
        // given.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // Throws on a null target before any injection starts.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.baseInjector.injectMembers(instance);
        // Runs after the base injector, so presenter is the last field set.
        instance.presenter = this.presenterProvider.get();
    }

    public static MembersInjector<SettingsFragment> create(MembersInjector<PreferenceFragment> baseInjector, Provider<SettingsPresenter> presenterProvider) {
        return new SettingsFragment_MembersInjector(baseInjector, presenterProvider);
    }
}
