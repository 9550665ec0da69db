package com.lorrevik.android.ui.fragment;

/**
 * FragmentInjector
 *
 * Injects dependencies into the funnel fragment
 */

public interface FragmentInjector {
    /**
     * Fills the injected fields of the given fragment; called from FunnelFragment.onCreate.
     */
    void inject(FunnelFragment target);
}
