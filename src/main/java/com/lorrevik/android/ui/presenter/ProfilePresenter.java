/*
 * Presenter for the profile screen: it shows the stored email, sends feedback through the sync
 * manager, and passes result codes 113 and 114 from the bus to the view. subscribeEvents adds to
 * the presenter's own subscription set. detachView clears that set after the base detach, and
 * because it is cleared rather than unsubscribed, subscribeEvents works again after the next
 * attach.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.ui.callback.ValueCallback;

public class ProfilePresenter extends BasePresenter<ValueCallback> {

    private TaskSyncManager settings;
    private TaskCategoryRepository userRealm;
    RxSocketBus dataManager;
    private rx.subscriptions.CompositeSubscription subscriptions;
    ProfilePresenter(TaskSyncManager settings, TaskCategoryRepository userRealm, RxSocketBus dataManager) {
        this.settings = settings;
        this.userRealm = userRealm;
        this.dataManager = dataManager;
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    public void showUserEmail () {
        String email = "";

        UserData userData = userRealm.getUserData();
        if (userData != null) {
            email = userData.getEmail();
        }
        ValueCallback valueCallback = getView();
        // Nothing is sent when the email is null or empty or no view is attached, so the view
        // keeps whatever text it already had.
        if (email != null && email.length() > 0 && valueCallback != null) {
            valueCallback.onTextChanged(email);
        }
    }

    public void sendFeedback(String email, String message) {
        settings.sendFeedback(email, message);
    }

    public void subscribeEvents() {
        subscriptions.add(dataManager.getMessageObservable().subscribe(data -> {
            handleResultCode((Integer) data);
        }));
    }

    @Override
    public void detachView(ValueCallback view) {
        super.detachView(view);
        subscriptions.clear();
    }

    private void handleResultCode(Integer id) {

        // Any other code is ignored; the code itself is passed on as the selected index.
        if (id == 113 || id == 114) {
            ValueCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onIndexSelected(id);
            }

        }
    }
}
