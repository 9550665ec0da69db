/*
 * Presenter behind the settings screen. It reads the stored user for the view, publishes
 * notification-setting codes on the socket bus, and sends password changes and logout to the sync
 * manager. While subscribed, bus messages 460 and 461 are forwarded to the attached view as
 * password-change results. Subscriptions last until detachView clears them.
 */
package com.lorrevik.android.ui.settings;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.ui.callback.UserDataCallback;
import com.lorrevik.android.ui.presenter.BasePresenter;
import com.lorrevik.android.util.AppConfig;

public class SettingsPresenter extends BasePresenter<UserDataCallback> {

	TaskCategoryRepository userStore;
	TaskSyncManager accountService;
	RxSocketBus notificationSettings;
	/**
	 * Collects the bus subscriptions made by subscribeToSettingsEvents so detachView can drop them
	 * together.
	 */
	rx.subscriptions.CompositeSubscription subscriptions;

	SettingsPresenter(TaskCategoryRepository userStore, TaskSyncManager accountService, RxSocketBus notificationSettings) {
		this.userStore = userStore;
		this.accountService = accountService;
		this.notificationSettings = notificationSettings;
		subscriptions = new rx.subscriptions.CompositeSubscription();
	}

	public void loadUser() {
		// The user is read even when no view is attached; the result is delivered only if a view
		// is present, and it may be null.
		UserData user = userStore.getUserData();
		UserDataCallback view = getView();
		if (view != null) {
			view.onUserDataLoaded(user);
		}
	}

	public void setEverydayNotifications(boolean enabled) {
		// true publishes 110 and false publishes 109 on the bus.
		if (enabled){
			notificationSettings.publishMessage(110);
		} else {
			notificationSettings.publishMessage(109);
		}

	}

	public void changePassword(String oldPassword, String newPassword) {
		// Fire-and-forget: nothing is returned here, and the outcome comes back as a bus message
		// handled by handleResult.
		accountService.changePassword(oldPassword, newPassword);
	}

	public void subscribeToSettingsEvents() {
		// Each call adds another subscription to the composite; detachView releases them.
		subscriptions.add(notificationSettings.getMessageObservable().subscribe(SettingsPresenterAction.create(this)));
	}

	@Override
	public void detachView(UserDataCallback view) {
		super.detachView(view);
		// clear unsubscribes every held subscription but leaves the composite usable, so a later
		// subscribeToSettingsEvents can add to it again.
		subscriptions.clear();
	}

	void handleResult(Integer resultCode){
		// Only the two password-result codes are passed on; every other bus message is dropped.
		if (resultCode == 460 || resultCode == 461){
			UserDataCallback view = getView();
			if (view != null) {
				view.onPasswordChangeResult(resultCode);
			}
		}
	}

	public void logout() {
		// Local data and the in-memory token are cleared before the sync manager is told about the
		// logout.
		userStore.clearAll();
		AppConfig.authToken = "";
		accountService.onLogout();
	}
}
