package com.lorrevik.android.ui.fragment;

import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.ui.presenter.ActionPresenter;

/**
 * PresenterModule
 *
 * Provides the presenter of the funnel fragment
 */
public class PresenterModule {
    /**
     * Builds a fresh presenter on every call; no instance is shared.
     */
    public ActionPresenter providePresenter(TaskSyncManager taskSync) {
        return new ActionPresenter(taskSync);
    }
}
