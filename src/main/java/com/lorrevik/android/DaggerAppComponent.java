/*
 * Wires the application's object graph by hand, in the style of Dagger's generated components. The
 * constructor runs initialize once, and it builds every provider and members injector from the
 * builder's AppModule in dependency order. Providers wrapped in DoubleCheck (application, socket
 * bus, shared preferences, socket event handler) return one cached object for this component. The
 * repository, sync manager and presenter providers are not wrapped, so any reuse of their objects
 * depends on their factories. Each inject method forwards to its stored injector. Package-visible
 * provider fields are read by FragmentComponent, which createSubComponent builds with this
 * component as parent.
 */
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
import com.lorrevik.android.ui.presenter.UpdateTaskPresenter;
import com.lorrevik.android.ui.presenter.CategoryPresenterFactory;
import com.lorrevik.android.ui.presenter.PresenterFactory;
import com.lorrevik.android.ui.presenter.ProfilePresenter;
import com.lorrevik.android.ui.presenter.ProfilePresenterFactory;
import com.lorrevik.android.ui.presenter.TaskDetailPresenter;
import com.lorrevik.android.ui.presenter.TaskDetailPresenterFactory;
import com.lorrevik.android.ui.presenter.TaskDonePresenter;
import com.lorrevik.android.ui.presenter.TaskDonePresenterFactory;
import com.lorrevik.android.ui.presenter.TaskPresenter;
import com.lorrevik.android.ui.presenter.MainPresenter;
import com.lorrevik.android.ui.presenter.TaskPresenterFactory;
import com.lorrevik.android.ui.presenter.TaskPresenterFactory2;
import com.lorrevik.android.ui.settings.SettingsFragment;
import com.lorrevik.android.ui.settings.SettingsFragment_MembersInjector;
import com.lorrevik.android.ui.settings.SettingsPresenter;
import com.lorrevik.android.ui.settings.SettingsPresenterFactory;
import com.lorrevik.android.ui.time.TimeDialog;
import com.lorrevik.android.ui.time.TimeDialogInjector;

/**
 * Every injector and provider field below is assigned exactly once, in initialize, and is never
 * reassigned in this class.
 */
public final class DaggerAppComponent implements AppComponent {
    private dagger.MembersInjector<SettingsFragment> settingsInjector;
    private dagger.MembersInjector<CategoryAsListActivity> categoryAsListInjector;
    private dagger.MembersInjector<LoginActivity> loginInjector;
    private dagger.MembersInjector<ResetPasswordActivity> resetPasswordInjector;
    private dagger.MembersInjector<FeedbackActivity> feedbackInjector;
    /**
     * ApplicationFactory throws NullPointerException on get if the module holds no Application.
     */
    private javax.inject.Provider<Application> applicationProvider;
    /**
     * Package-private, like the other provider fields not marked private, so FragmentComponent can
     * pass the parent's providers to its own injectors and share their cached objects.
     */
    javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    private javax.inject.Provider<SocketEventHandler> networkHelperProvider;
    private dagger.MembersInjector<BaseActivity2> taskActivityInjector;
    /**
     * Built by RealmRepositoryFactory over the application provider and not wrapped in
     * DoubleCheck.
     */
    javax.inject.Provider<TaskCategoryRepository> realmHelperProvider;
    javax.inject.Provider<RxSocketBus> modelProvider;
    private dagger.MembersInjector<MainActivity> mainActivityInjector;
    private dagger.MembersInjector<CreateTask> createTaskInjector;
    private dagger.MembersInjector<UpdateTask> updateTaskInjector;
    private dagger.MembersInjector<CategoriesDialog> categoriesDialogInjector;
    private dagger.MembersInjector<UpdateTaskDialog> updateTaskDialogInjector;
    private dagger.MembersInjector<TimeDialog> timeDialogInjector;
    private dagger.MembersInjector<CategoryActivity> categoryActivityInjector;
    private dagger.MembersInjector<ListActivity> listActivityInjector;
    private dagger.MembersInjector<DoneTaskActivity> doneTaskInjector;
    javax.inject.Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;
    javax.inject.Provider<LoginPresenter> loginPresenterProvider;
    javax.inject.Provider<SettingsPresenter> settingsPresenterProvider;
    javax.inject.Provider<TaskDetailPresenter> doneTaskPresenterProvider;
    javax.inject.Provider<ProfilePresenter> feedbackPresenterProvider;
    javax.inject.Provider<ListPresenter> listPresenterProvider;
    javax.inject.Provider<CategoryEditorPresenter> categoryEditorPresenterProvider;
    javax.inject.Provider<TaskDonePresenter> dialogPresenterProvider;
    javax.inject.Provider<CategoryPresenter> categoryPresenterProvider;
    javax.inject.Provider<UpdateTaskPresenter> updatePresenterProvider;
    javax.inject.Provider<TaskPresenter> taskPresenterProvider;
    /**
     * Also read by FragmentComponent to build its fragment presenter provider.
     */
    javax.inject.Provider<TaskSyncManager> taskSyncProvider;
    javax.inject.Provider<MainPresenter> mainPresenterProvider;

    /**
     * Package-private. AppComponentBuilder.build calls it only after rejecting a null appModule.
     * The assert checks builder only when assertions are enabled; otherwise a null builder fails
     * inside initialize.
     */
    DaggerAppComponent(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns a fresh builder. setAppModule must be called before build, or build throws
     * IllegalStateException.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Order matters here. Each create call receives the current value of the fields passed to it,
     * so any provider used as an argument must be assigned on an earlier line. Moving
     * networkHelperProvider below taskSyncProvider, for example, would hand TaskSyncManagerFactory
     * a null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        this.applicationProvider = dagger.internal.DoubleCheck.provider(ApplicationFactory.create(builder.appModule));
        // Depends on applicationProvider, which must already be assigned.
        this.realmHelperProvider = RealmRepositoryFactory.create(applicationProvider);
        // DoubleCheck memoizes the first object obtained, so every consumer of modelProvider sees
        // one socket bus for this component's lifetime.
        this.modelProvider = dagger.internal.DoubleCheck.provider(RxSocketBusProvider.getInstance());
        // Cached once; every injector here that takes preferences shares this provider.
        this.sharedPreferencesProvider =
                dagger.internal.DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule));
        // The noOp argument means no superclass members are injected for BaseActivity2. This
        // injector then serves as the superclass step for MainActivity and ListActivity, so their
        // inherited fields are filled before their own.
        this.taskActivityInjector =
                TaskActivityMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), realmHelperProvider, modelProvider, sharedPreferencesProvider);
        // The socket event handler is cached. SocketRequestsProvider.provide() is evaluated here
        // and again for taskSyncProvider, and each result is passed separately.
        this.networkHelperProvider =
                dagger.internal.DoubleCheck.provider(
                        SocketClientProvider.create(
                                modelProvider,
                                realmHelperProvider,
                                SocketRequestsProvider.provide()));
        // Takes the cached socket handler and bus, the repository and the preferences. Every
        // presenter factory below except TaskDonePresenterFactory receives this provider.
        this.taskSyncProvider =
                TaskSyncManagerFactory.create(
                        networkHelperProvider,
                        modelProvider,
                        realmHelperProvider,
                        SocketRequestsProvider.provide(),
                        sharedPreferencesProvider);
        // MainActivity's presenter comes from TaskPresenterFactory2. TaskPresenterFactory builds
        // the separate taskPresenterProvider used for CreateTask.
        this.mainPresenterProvider =
                TaskPresenterFactory2.create(
                        dagger.internal.MembersInjectors.noOp(), modelProvider, realmHelperProvider, taskSyncProvider);
        // Chains taskActivityInjector, so BaseActivity2 members are filled before MainActivity's
        // presenter and preferences.
        this.mainActivityInjector =
                MainActivity_MembersInjector.create(
                        taskActivityInjector, mainPresenterProvider, sharedPreferencesProvider);
        this.taskPresenterProvider =
                TaskPresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), realmHelperProvider, modelProvider, taskSyncProvider);
        this.createTaskInjector =
                CreateTaskMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), taskPresenterProvider, sharedPreferencesProvider);
        // UpdateTask's presenter is built by PresenterFactory from the same three providers as the
        // task presenter.
        this.updatePresenterProvider =
                PresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), realmHelperProvider, modelProvider, taskSyncProvider);
        this.updateTaskInjector =
                UpdateTask_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), updatePresenterProvider, sharedPreferencesProvider);
        // Shared by the CategoriesDialog and CategoryAsListActivity injectors, the only two that
        // take it.
        this.categoryPresenterProvider =
                CategoryPresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), realmHelperProvider, modelProvider, taskSyncProvider);
        this.categoriesDialogInjector =
                CategoriesDialogMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), categoryPresenterProvider);
        // Takes only the repository and socket bus, not the sync manager.
        this.dialogPresenterProvider =
                TaskDonePresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), realmHelperProvider, modelProvider);
        this.updateTaskDialogInjector =
                UpdateTaskDialogMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), dialogPresenterProvider);
        // TimeDialog receives only the socket bus provider.
        this.timeDialogInjector =
                TimeDialogInjector.create(
                        dagger.internal.MembersInjectors.noOp(), modelProvider);
        this.categoryEditorPresenterProvider =
                CategoryEditorPresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), realmHelperProvider, taskSyncProvider, modelProvider);
        this.categoryActivityInjector =
                CategoryActivity_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), categoryEditorPresenterProvider);
        this.listPresenterProvider =
                ListPresenter_Factory.create(
                        dagger.internal.MembersInjectors.noOp(), realmHelperProvider, modelProvider, taskSyncProvider);
        // ListActivity also chains taskActivityInjector for its BaseActivity2 members.
        this.listActivityInjector =
                ListActivity_MembersInjector.create(
                        taskActivityInjector, listPresenterProvider);
        // Built from the repository and sync manager without the socket bus.
        this.doneTaskPresenterProvider =
                TaskDetailPresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), realmHelperProvider, taskSyncProvider);
        this.doneTaskInjector =
                DoneTaskActivityMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), doneTaskPresenterProvider);
        this.settingsPresenterProvider =
                SettingsPresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(),
                        realmHelperProvider,
                        taskSyncProvider,
                        modelProvider);
        this.settingsInjector =
                SettingsFragment_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), settingsPresenterProvider);
        this.categoryAsListInjector =
                CategoryAsListActivity_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), categoryPresenterProvider);
        // The login and password-reset presenters need only the sync manager and socket bus.
        this.loginPresenterProvider =
                LoginPresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), taskSyncProvider, modelProvider);
        this.loginInjector =
                LoginActivity_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), loginPresenterProvider);
        this.resetPasswordPresenterProvider =
                ResetPasswordPresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), taskSyncProvider, modelProvider);
        this.resetPasswordInjector =
                ResetPasswordActivity_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), resetPasswordPresenterProvider);
        // The feedback screen's presenter is a ProfilePresenter built from the sync manager,
        // repository and bus.
        this.feedbackPresenterProvider =
                ProfilePresenterFactory.create(
                        dagger.internal.MembersInjectors.noOp(), taskSyncProvider, realmHelperProvider, modelProvider);
        this.feedbackInjector =
                FeedbackActivityMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), feedbackPresenterProvider);
    }

    /**
     * Unlike the other inject methods, this returns its argument so the caller can chain on it.
     */
    @Override
    public MainActivity injectMainActivity(MainActivity instance) {
        mainActivityInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public void injectCreateTask(CreateTask instance) {
        createTaskInjector.injectMembers(instance);
    }

    @Override
    public void injectUpdateTask(UpdateTask instance) {
        updateTaskInjector.injectMembers(instance);
    }

    @Override
    public void injectCategoriesDialog(CategoriesDialog instance) {
        categoriesDialogInjector.injectMembers(instance);
    }

    @Override
    public void injectUpdateTaskDialog(UpdateTaskDialog instance) {
        updateTaskDialogInjector.injectMembers(instance);
    }

    @Override
    public void injectTimeDialog(TimeDialog instance) {
        timeDialogInjector.injectMembers(instance);
    }

    @Override
    public void injectCategoryActivity(CategoryActivity instance) {
        categoryActivityInjector.injectMembers(instance);
    }

    @Override
    public void injectListActivity(ListActivity instance) {
        listActivityInjector.injectMembers(instance);
    }

    /**
     * Fills only BaseActivity2 members. MainActivity and ListActivity have their own methods,
     * which run this step and then their own.
     */
    @Override
    public void injectTaskActivity(BaseActivity2 instance) {
        taskActivityInjector.injectMembers(instance);
    }

    @Override
    public void injectDoneTaskActivity(DoneTaskActivity instance) {
        doneTaskInjector.injectMembers(instance);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment instance) {
        settingsInjector.injectMembers(instance);
    }

    @Override
    public void injectCategoryAsListActivity(CategoryAsListActivity instance) {
        categoryAsListInjector.injectMembers(instance);
    }

    @Override
    public void injectLoginActivity(LoginActivity instance) {
        loginInjector.injectMembers(instance);
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity instance) {
        resetPasswordInjector.injectMembers(instance);
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity instance) {
        feedbackInjector.injectMembers(instance);
    }

    /**
     * Each call builds a new subcomponent, with its own presenter provider, over this component's
     * shared providers. A null module makes the FragmentComponent constructor throw
     * NullPointerException.
     */
    @Override
    public FragmentInjector createSubComponent(PresenterModule fragmentModule) {
        return new FragmentComponent(this, fragmentModule);
    }
}
