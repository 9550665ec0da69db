/*
 * Subcomponent that injects FunnelFragment instances. It builds a presenter provider from the
 * supplied PresenterModule and the parent's sync manager provider. The constructor stores the
 * parent, rejects a null module, then calls initialize. initialize builds every injector over the
 * parent's package-visible providers, so cached objects such as shared preferences are the same
 * ones the parent hands out. Its activity and dialog injectors mirror the parent's, each built
 * from the same parent provider. Each createSubComponent call yields a fresh instance with its own
 * presenter provider.
 */
package com.lorrevik.android;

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
import com.lorrevik.android.ui.fragment.FunnelFragment;
import com.lorrevik.android.ui.fragment.FunnelFragmentMembersInjector;
import com.lorrevik.android.ui.fragment.PresenterModule;
import com.lorrevik.android.ui.fragment.PresenterProviderFactory;
import com.lorrevik.android.ui.list.ListActivity;
import com.lorrevik.android.ui.list.ListActivity_MembersInjector;
import com.lorrevik.android.ui.login.ui.LoginActivity;
import com.lorrevik.android.ui.login.ui.LoginActivity_MembersInjector;
import com.lorrevik.android.ui.login.ui.ResetPasswordActivity;
import com.lorrevik.android.ui.login.ui.ResetPasswordActivity_MembersInjector;
import com.lorrevik.android.ui.presenter.ActionPresenter;
import com.lorrevik.android.ui.settings.SettingsFragment;
import com.lorrevik.android.ui.settings.SettingsFragment_MembersInjector;
import com.lorrevik.android.ui.time.TimeDialog;
import com.lorrevik.android.ui.time.TimeDialogInjector;

final class FragmentComponent implements FragmentInjector {
    private dagger.MembersInjector<BaseActivity2> taskActivityInjector;
    private dagger.MembersInjector<MainActivity> mainActivityInjector;
    private dagger.MembersInjector<CreateTask> createTaskInjector;
    private dagger.MembersInjector<UpdateTask> updateTaskInjector;
    private dagger.MembersInjector<CategoriesDialog> categoriesDialogInjector;
    private dagger.MembersInjector<UpdateTaskDialog> updateTaskDialogInjector;
    private dagger.MembersInjector<TimeDialog> timeDialogInjector;
    private dagger.MembersInjector<CategoryActivity> categoryActivityInjector;
    private dagger.MembersInjector<ListActivity> listActivityInjector;
    private dagger.MembersInjector<DoneTaskActivity> doneTaskInjector;
    private dagger.MembersInjector<SettingsFragment> settingsInjector;
    private dagger.MembersInjector<CategoryAsListActivity> categoryAsListInjector;
    private dagger.MembersInjector<LoginActivity> loginInjector;
    private dagger.MembersInjector<ResetPasswordActivity> resetPasswordInjector;
    private dagger.MembersInjector<FeedbackActivity> feedbackInjector;
    /**
     * Built per subcomponent from its own module, so FunnelFragment's presenter depends on the
     * module passed to createSubComponent.
     */
    private javax.inject.Provider<ActionPresenter> fragmentPresenterProvider;
    private dagger.MembersInjector<FunnelFragment> fragmentInjector;
    /**
     * Final and non-null once the constructor returns. initialize reads it, so it is assigned
     * before that call.
     */
    private final PresenterModule fragmentModule;
    /**
     * Parent component; initialize feeds its provider fields to each injector here.
     */
    final DaggerAppComponent appComponent;

    /**
     * fragmentPresenterProvider must be assigned before fragmentInjector, and taskActivityInjector
     * before the MainActivity and ListActivity injectors. Each create call captures the field's
     * value at that moment, so reordering would pass null.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
        // Combines this subcomponent's module with the parent's sync manager provider.
        this.fragmentPresenterProvider =
                PresenterProviderFactory.create(fragmentModule, appComponent.taskSyncProvider);
        // FunnelFragment gets the module-based presenter provider and the parent's cached
        // preferences provider. Both therefore resolve to the same preferences object the parent's
        // activities receive.
        this.fragmentInjector =
                FunnelFragmentMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(),
                        fragmentPresenterProvider,
                        appComponent.sharedPreferencesProvider);
        // Rebuilt here over the parent's providers rather than taken from the parent's injector.
        // It is the superclass step for the MainActivity and ListActivity injectors below.
        this.taskActivityInjector =
                TaskActivityMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(),
                        appComponent.realmHelperProvider,
                        appComponent.modelProvider,
                        appComponent.sharedPreferencesProvider);
        // The presenter comes from the parent's mainPresenterProvider, so any caching follows that
        // provider.
        this.mainActivityInjector =
                MainActivity_MembersInjector.create(
                        taskActivityInjector,
                        appComponent.mainPresenterProvider,
                        appComponent.sharedPreferencesProvider);
        this.createTaskInjector =
                CreateTaskMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(),
                        appComponent.taskPresenterProvider,
                        appComponent.sharedPreferencesProvider);
        this.updateTaskInjector =
                UpdateTask_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(),
                        appComponent.updatePresenterProvider,
                        appComponent.sharedPreferencesProvider);
        // Like the parent, this shares categoryPresenterProvider with the CategoryAsListActivity
        // injector.
        this.categoriesDialogInjector =
                CategoriesDialogMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(),
                        appComponent.categoryPresenterProvider);
        this.updateTaskDialogInjector =
                UpdateTaskDialogMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.dialogPresenterProvider);
        this.timeDialogInjector =
                TimeDialogInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.modelProvider);
        this.categoryActivityInjector =
                CategoryActivity_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.categoryEditorPresenterProvider);
        this.listActivityInjector =
                ListActivity_MembersInjector.create(
                        taskActivityInjector, appComponent.listPresenterProvider);
        this.doneTaskInjector =
                DoneTaskActivityMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.doneTaskPresenterProvider);
        this.settingsInjector =
                SettingsFragment_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.settingsPresenterProvider);
        this.categoryAsListInjector =
                CategoryAsListActivity_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.categoryPresenterProvider);
        this.loginInjector =
                LoginActivity_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.loginPresenterProvider);
        this.resetPasswordInjector =
                ResetPasswordActivity_MembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.resetPasswordPresenterProvider);
        this.feedbackInjector =
                FeedbackActivityMembersInjector.create(
                        dagger.internal.MembersInjectors.noOp(), appComponent.feedbackPresenterProvider);
    }

    /**
     * Stores the parent and the module before initialize runs, because initialize reads both.
     */
    FragmentComponent(DaggerAppComponent appComponent, PresenterModule fragmentModule) {
        this.appComponent = appComponent;

        // Only the module is checked. A null appComponent instead fails inside initialize when it
        // reads appComponent.taskSyncProvider.
        if (fragmentModule == null) {
            throw new NullPointerException();
        }
        this.fragmentModule = fragmentModule;
        initialize();
    }

    /**
     * Runs the FunnelFragment injector built in initialize, which supplies values from the
     * fragment presenter provider and the parent's preferences provider.
     */
    @Override
    public void inject(FunnelFragment instance) {
        fragmentInjector.injectMembers(instance);
    }
}
