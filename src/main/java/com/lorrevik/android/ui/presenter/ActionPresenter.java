/*
 * Presenter with no view type that passes a default category's name and color on to the sync
 * manager; onLoad does nothing.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.TaskSyncManager;

public class ActionPresenter extends BasePresenter <Object> {

    private TaskSyncManager accountModel;

    public ActionPresenter(TaskSyncManager accountModel) {
        this.accountModel = accountModel;
    }

    public void onLoad() {
    }

    public void addDefaultCategory(String name, String color) {
        accountModel.addDefaultCategory(name, color);
    }
}
