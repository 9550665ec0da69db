package com.lorrevik.android;

import android.app.Application;
import android.content.SharedPreferences;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.RxSocketBusProvider;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.TaskSyncManagerFactory;
import com.lorrevik.android.model.network.socket.SocketClientProvider;
import com.lorrevik.android.model.network.socket.SocketEventHandler;
import com.lorrevik.android.model.network.socket.SocketRequestsProvider;
import com.lorrevik.android.model.realm.RealmRepositoryFactory;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.ui.activity.BaseActivity2;
import com.lorrevik.android.ui.activity.CategoryActivity;
import com.lorrevik.android.ui.activity.CategoryActivity_MembersInjector;
import com.lorrevik.android.ui.activity.CategoryAsListActivity;
import com.lorrevik.android.ui.activity.CategoryAsListActivity_MembersInjector;
import com.lorrevik.android.ui.activity.CreateTask;
import com.lorrevik.android.ui.activity.CreateTaskMembersInjector;
import com.lorrevik.android.ui.activity.DoneTaskActivity;
import com.lorrevik.android.ui.activity.DoneTaskActivityMembersInjector;
import com.lorrevik.android.ui.activity.FeedbackActivity;
import com.lorrevik.android.ui.activity.FeedbackActivityMembersInjector;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.ui.activity.MainActivity_MembersInjector;
import com.lorrevik.android.ui.activity.TaskActivityMembersInjector;
import com.lorrevik.android.ui.activity.UpdateTask;
import com.lorrevik.android.ui.activity.UpdateTask_MembersInjector;
import com.lorrevik.android.ui.dialog.CategoriesDialog;
import com.lorrevik.android.ui.dialog.CategoriesDialogMembersInjector;
import com.lorrevik.android.ui.dialog.UpdateTaskDialog;
import com.lorrevik.android.ui.dialog.UpdateTaskDialogMembersInjector;
import com.lorrevik.android.ui.fragment.FragmentInjector;
import com.lorrevik.android.ui.fragment.PresenterModule;
import com.lorrevik.android.ui.list.ListActivity;
import com.lorrevik.android.ui.list.ListActivity_MembersInjector;
import com.lorrevik.android.ui.list.ListPresenter;
import com.lorrevik.android.ui.list.ListPresenter_Factory;
import com.lorrevik.android.ui.login.presenter.LoginPresenter;
import com.lorrevik.android.ui.login.presenter.LoginPresenterFactory;
import com.lorrevik.android.ui.login.presenter.ResetPasswordPresenter;
import com.lorrevik.android.ui.login.presenter.ResetPasswordPresenterFactory;
import com.lorrevik.android.ui.login.ui.LoginActivity;
import com.lorrevik.android.ui.login.ui.LoginActivity_MembersInjector;
import com.lorrevik.android.ui.login.ui.ResetPasswordActivity;
import com.lorrevik.android.ui.login.ui.ResetPasswordActivity_MembersInjector;
import com.lorrevik.android.ui.presenter.CategoryEditorPresenter;
import com.lorrevik.android.ui.presenter.CategoryEditorPresenterFactory;
import com.lorrevik.android.ui.presenter.CategoryPresenter;
import com.lorrevik.android.ui.presenter.CategoryPresenter2;
import com.lorrevik.android.ui.presenter.CategoryPresenterFactory;
import com.lorrevik.android.ui.presenter.PresenterFactory;
import com.lorrevik.android.ui.presenter.ProfilePresenter;
import com.lorrevik.android.ui.presenter.ProfilePresenterFactory;
import com.lorrevik.android.ui.presenter.TaskDetailPresenter;
import com.lorrevik.android.ui.presenter.TaskDetailPresenterFactory;
import com.lorrevik.android.ui.presenter.TaskDonePresenter;
import com.lorrevik.android.ui.presenter.TaskDonePresenterFactory;
import com.lorrevik.android.ui.presenter.TaskPresenter;
import com.lorrevik.android.ui.presenter.TaskPresenter2;
import com.lorrevik.android.ui.presenter.TaskPresenterFactory;
import com.lorrevik.android.ui.presenter.TaskPresenterFactory2;
import com.lorrevik.android.ui.settings.SettingsFragment;
import com.lorrevik.android.ui.settings.SettingsFragment_MembersInjector;
import com.lorrevik.android.ui.settings.SettingsPresenter;
import com.lorrevik.android.ui.settings.SettingsPresenterFactory;
import com.lorrevik.android.ui.time.TimeDialog;
import com.lorrevik.android.ui.time.TimeDialogInjector;

/**
 * Builds every provider and member injector once, in the constructor. The fields without private
 * are read by FragmentComponent.
 */
public final class DaggerAppComponent implements AppComponent {
    private a.a_2<SettingsFragment> settingsInjector;
    private a.a_2<CategoryAsListActivity> categoryAsListInjector;
    private a.a_2<LoginActivity> loginInjector;
    private a.a_2<ResetPasswordActivity> resetPasswordInjector;
    private a.a_2<FeedbackActivity> feedbackInjector;
    private b.a.a_2<Application> applicationProvider;
    b.a.a_2<SharedPreferences> sharedPreferencesProvider;
    private b.a.a_2<SocketEventHandler> networkHelperProvider;
    private a.a_2<BaseActivity2> taskActivityInjector;
    b.a.a_2<TaskCategoryRepository> realmHelperProvider;
    b.a.a_2<RxSocketBus> modelProvider;
    private a.a_2<MainActivity> mainActivityInjector;
    private a.a_2<CreateTask> createTaskInjector;
    private a.a_2<UpdateTask> updateTaskInjector;
    private a.a_2<CategoriesDialog> categoriesDialogInjector;
    private a.a_2<UpdateTaskDialog> updateTaskDialogInjector;
    private a.a_2<TimeDialog> timeDialogInjector;
    private a.a_2<CategoryActivity> categoryActivityInjector;
    private a.a_2<ListActivity> listActivityInjector;
    private a.a_2<DoneTaskActivity> doneTaskInjector;
    b.a.a_2<ResetPasswordPresenter> resetPasswordPresenterProvider;
    b.a.a_2<LoginPresenter> loginPresenterProvider;
    b.a.a_2<SettingsPresenter> settingsPresenterProvider;
    b.a.a_2<TaskDetailPresenter> doneTaskPresenterProvider;
    b.a.a_2<ProfilePresenter> feedbackPresenterProvider;
    b.a.a_2<ListPresenter> listPresenterProvider;
    b.a.a_2<CategoryEditorPresenter> categoryListProvider;
    b.a.a_2<TaskDonePresenter> dialogPresenterProvider;
    b.a.a_2<CategoryPresenter> categoryPresenterProvider;
    b.a.a_2<CategoryPresenter2> updatePresenterProvider;
    b.a.a_2<TaskPresenter> taskPresenterProvider;
    b.a.a_2<TaskSyncManager> dataManagerProvider;
    b.a.a_2<TaskPresenter2> mainPresenterProvider;

    DaggerAppComponent(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        // The order matters: each provider must be assigned before any later line passes it on,
        // since the value is read when the call runs.
        this.applicationProvider = a.a.d_2.a(ApplicationFactory.create(builder.appModule));
        this.realmHelperProvider = RealmRepositoryFactory.create(applicationProvider);
        this.modelProvider = a.a.d_2.a(RxSocketBusProvider.getInstance());
        this.sharedPreferencesProvider =
                a.a.d_2.a(SharedPreferencesFactory.create(builder.appModule));
        // The base injector is reused below by mainActivityInjector and listActivityInjector.
        this.taskActivityInjector =
                TaskActivityMembersInjector.create(
                        a.a.b_2.a(), realmHelperProvider, modelProvider, sharedPreferencesProvider);
        // The socket client uses the bus and the repository, so it comes after both.
        this.networkHelperProvider =
                a.a.d_2.a(
                        SocketClientProvider.create(
                                modelProvider,
                                realmHelperProvider,
                                SocketRequestsProvider.provide()));
        // The sync manager needs the socket client and the preferences; most presenters below
        // depend on it.
        this.dataManagerProvider =
                TaskSyncManagerFactory.create(
                        networkHelperProvider,
                        modelProvider,
                        realmHelperProvider,
                        SocketRequestsProvider.provide(),
                        sharedPreferencesProvider);
        // Kept separate from taskPresenterProvider: the two use different factories and different
        // presenter types.
        this.mainPresenterProvider =
                TaskPresenterFactory2.create(
                        a.a.b_2.a(), modelProvider, realmHelperProvider, dataManagerProvider);
        this.mainActivityInjector =
                MainActivity_MembersInjector.create(
                        taskActivityInjector, mainPresenterProvider, sharedPreferencesProvider);
        this.taskPresenterProvider =
                TaskPresenterFactory.create(
                        a.a.b_2.a(), realmHelperProvider, modelProvider, dataManagerProvider);
        this.createTaskInjector =
                CreateTaskMembersInjector.create(
                        a.a.b_2.a(), taskPresenterProvider, sharedPreferencesProvider);
        this.updatePresenterProvider =
                PresenterFactory.create(
                        a.a.b_2.a(), realmHelperProvider, modelProvider, dataManagerProvider);
        this.updateTaskInjector =
                UpdateTask_MembersInjector.create(
                        a.a.b_2.a(), updatePresenterProvider, sharedPreferencesProvider);
        // categoryPresenterProvider is shared by the categories dialog and the category list
        // screen.
        this.categoryPresenterProvider =
                CategoryPresenterFactory.create(
                        a.a.b_2.a(), realmHelperProvider, modelProvider, dataManagerProvider);
        this.categoriesDialogInjector =
                CategoriesDialogMembersInjector.create(
                        a.a.b_2.a(), categoryPresenterProvider);
        this.dialogPresenterProvider =
                TaskDonePresenterFactory.create(
                        a.a.b_2.a(), realmHelperProvider, modelProvider);
        this.updateTaskDialogInjector =
                UpdateTaskDialogMembersInjector.create(
                        a.a.b_2.a(), dialogPresenterProvider);
        this.timeDialogInjector =
                TimeDialogInjector.create(
                        a.a.b_2.a(), modelProvider);
        this.categoryListProvider =
                CategoryEditorPresenterFactory.create(
                        a.a.b_2.a(), realmHelperProvider, dataManagerProvider, modelProvider);
        this.categoryActivityInjector =
                CategoryActivity_MembersInjector.create(
                        a.a.b_2.a(), categoryListProvider);
        this.listPresenterProvider =
                ListPresenter_Factory.create(
                        a.a.b_2.a(), realmHelperProvider, modelProvider, dataManagerProvider);
        this.listActivityInjector =
                ListActivity_MembersInjector.create(
                        taskActivityInjector, listPresenterProvider);
        this.doneTaskPresenterProvider =
                TaskDetailPresenterFactory.create(
                        a.a.b_2.a(), realmHelperProvider, dataManagerProvider);
        this.doneTaskInjector =
                DoneTaskActivityMembersInjector.create(
                        a.a.b_2.a(), doneTaskPresenterProvider);
        // Settings reuse the same repository, sync manager and bus as the other presenters.
        this.settingsPresenterProvider =
                SettingsPresenterFactory.create(
                        a.a.b_2.a(),
                        realmHelperProvider,
                        dataManagerProvider,
                        modelProvider);
        this.settingsInjector =
                SettingsFragment_MembersInjector.create(
                        a.a.b_2.a(), settingsPresenterProvider);
        this.categoryAsListInjector =
                CategoryAsListActivity_MembersInjector.create(
                        a.a.b_2.a(), categoryPresenterProvider);
        this.loginPresenterProvider =
                LoginPresenterFactory.create(
                        a.a.b_2.a(), dataManagerProvider, modelProvider);
        this.loginInjector =
                LoginActivity_MembersInjector.create(
                        a.a.b_2.a(), loginPresenterProvider);
        this.resetPasswordPresenterProvider =
                ResetPasswordPresenterFactory.create(
                        a.a.b_2.a(), dataManagerProvider, modelProvider);
        this.resetPasswordInjector =
                ResetPasswordActivity_MembersInjector.create(
                        a.a.b_2.a(), resetPasswordPresenterProvider);
        this.feedbackPresenterProvider =
                ProfilePresenterFactory.create(
                        a.a.b_2.a(), dataManagerProvider, realmHelperProvider, modelProvider);
        this.feedbackInjector =
                FeedbackActivityMembersInjector.create(
                        a.a.b_2.a(), feedbackPresenterProvider);
    }

    @Override
    public MainActivity injectMainActivity(MainActivity instance) {
        mainActivityInjector.a(instance);
        return instance;
    }

    @Override
    public void injectCreateTask(CreateTask instance) {
        createTaskInjector.a(instance);
    }

    @Override
    public void injectUpdateTask(UpdateTask instance) {
        updateTaskInjector.a(instance);
    }

    @Override
    public void injectCategoriesDialog(CategoriesDialog instance) {
        categoriesDialogInjector.a(instance);
    }

    @Override
    public void injectUpdateTaskDialog(UpdateTaskDialog instance) {
        updateTaskDialogInjector.a(instance);
    }

    @Override
    public void injectTimeDialog(TimeDialog instance) {
        timeDialogInjector.a(instance);
    }

    @Override
    public void injectCategoryActivity(CategoryActivity instance) {
        categoryActivityInjector.a(instance);
    }

    @Override
    public void injectListActivity(ListActivity instance) {
        listActivityInjector.a(instance);
    }

    @Override
    public void injectTaskActivity(BaseActivity2 instance) {
        taskActivityInjector.a(instance);
    }

    @Override
    public void injectDoneTaskActivity(DoneTaskActivity instance) {
        doneTaskInjector.a(instance);
    }

    @Override
    public void injectSettingsActivity(SettingsFragment instance) {
        settingsInjector.a(instance);
    }

    @Override
    public void injectCategoryAsListActivity(CategoryAsListActivity instance) {
        categoryAsListInjector.a(instance);
    }

    @Override
    public void injectLoginActivity(LoginActivity instance) {
        loginInjector.a(instance);
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity instance) {
        resetPasswordInjector.a(instance);
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity instance) {
        feedbackInjector.a(instance);
    }

    @Override
    public FragmentInjector createSubComponent(PresenterModule fragmentModule) {
        return new FragmentComponent(this, fragmentModule);
    }
}
