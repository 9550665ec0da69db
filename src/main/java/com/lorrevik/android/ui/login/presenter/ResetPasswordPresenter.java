package com.lorrevik.android.ui.login.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.ui.callback.ValueCallback;
import com.lorrevik.android.ui.presenter.BasePresenter;

import rx.subscriptions.CompositeSubscription;

/**
 * Asks the server to reset the password of an e-mail and hands the result code to the view: 111
 * when the server sent a new password, 112 when it refused.
 */
public class ResetPasswordPresenter extends BasePresenter<ValueCallback> {

    private TaskSyncManager taskSync;
    private RxSocketBus model;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    ResetPasswordPresenter(TaskSyncManager taskSync, RxSocketBus model) {
        this.taskSync = taskSync;
        this.model = model;
    }

    public void subscribe() {
        // This presenter does not resume or pause the sync manager; it only listens for codes 111
        // and 112.
        subscriptions.add(model.getMessageObservable().subscribe(code -> {
            ValueCallback view = getView();
            // A code that arrives while no view is attached is dropped.
            if ((code == 111 || code == 112) && view != null) {
                view.onIndexSelected(code);
            }
        }));
    }

    public void unsubscribe() {
        // clear keeps the composite usable, so subscribe can be called again after this.
        subscriptions.clear();
    }

    public void sendRequest(String email) {
        taskSync.resetPassword(email);
    }
}
