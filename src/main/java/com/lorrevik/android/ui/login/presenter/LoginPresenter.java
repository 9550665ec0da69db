package com.lorrevik.android.ui.login.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.ui.callback.ValueCallback;
import com.lorrevik.android.ui.presenter.BasePresenter;

import rx.subscriptions.CompositeSubscription;

/**
 * Signs in, signs up or signs in with a social account through the sync manager, and hands the
 * result code to the view: 452 when the user is stored, 453 when the server refused.
 */
public class LoginPresenter extends BasePresenter<ValueCallback> {

    private TaskSyncManager taskSync;
    private RxSocketBus model;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    LoginPresenter(TaskSyncManager taskSync, RxSocketBus model) {
        this.taskSync = taskSync;
        this.model = model;
    }

    /**
     * The sync manager stores the user it receives and then publishes 452.
     */
    public void subscribe() {
        // The sync manager is resumed before the bus subscription is added.
        taskSync.onResume();
        // The bus also carries codes meant for other screens. Only 452 and 453 are passed on.
        subscriptions.add(model.getMessageObservable().subscribe(code -> {
            ValueCallback view = getView();
            // A code that arrives while no view is attached is dropped, not queued.
            if ((code == 452 || code == 453) && view != null) {
                view.onIndexSelected(code);
            }
        }));
    }

    public void unsubscribe() {
        // clear, unlike unsubscribe, leaves the composite usable, so subscribe may be called again
        // later. The sync manager is then paused and destroyed, in that order.
        subscriptions.clear();
        taskSync.onPause();
        taskSync.onDestroy();
    }

    public void signIn(String email, String password) {
        taskSync.syncAfterLogin(email, password);
    }

    public void signUp(String email, String password) {
        taskSync.syncAfterRegister(email, password);
    }

    /**
     * source is the social network ("fb", "vk"), id the user's id there.
     */
    public void signInSocial(String name, String source, String email, String id) {
        taskSync.syncWithCredentials(name, source, email, id);
    }
}
