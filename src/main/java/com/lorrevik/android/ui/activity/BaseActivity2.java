package com.lorrevik.android.ui.activity;

import android.content.SharedPreferences;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * BaseActivity2
 *
 * Base of the screens that show task pages (the funnel and the lists). Its fields are filled by
 * TaskActivityMembersInjector.
 */
public abstract class BaseActivity2 extends BaseActivity {

    TaskCategoryRepository repository;
    RxSocketBus dataModel;
    SharedPreferences preferences;

    /**
     * Called when the page in view (1 done, 2 funnel, 3 postponed) is shown or its tasks changed;
     * the pages reload their tasks on message 108.
     */
    public void updatePage(int page) {
        // The page number is not sent on. Every listener of message 108 reloads, whichever page
        // was passed.
        dataModel.publishMessage(108);
    }
}
