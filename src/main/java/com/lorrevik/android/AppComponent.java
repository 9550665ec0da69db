/*
 * Declares the injection entry points of the application's object graph. It has one method per
 * activity, dialog or settings fragment that fills that object's injected members, plus a factory
 * for a fragment-level subcomponent. DaggerAppComponent implements each method by forwarding to a
 * members injector that it builds once, at construction.
 */
package com.lorrevik.android;

import com.lorrevik.android.ui.activity.BaseActivity2;
import com.lorrevik.android.ui.activity.CategoryActivity;
import com.lorrevik.android.ui.activity.CategoryAsListActivity;
import com.lorrevik.android.ui.activity.CreateTask;
import com.lorrevik.android.ui.activity.DoneTaskActivity;
import com.lorrevik.android.ui.activity.FeedbackActivity;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.ui.activity.UpdateTask;
import com.lorrevik.android.ui.dialog.CategoriesDialog;
import com.lorrevik.android.ui.dialog.UpdateTaskDialog;
import com.lorrevik.android.ui.fragment.FragmentInjector;
import com.lorrevik.android.ui.fragment.PresenterModule;
import com.lorrevik.android.ui.list.ListActivity;
import com.lorrevik.android.ui.login.ui.LoginActivity;
import com.lorrevik.android.ui.login.ui.ResetPasswordActivity;
import com.lorrevik.android.ui.settings.SettingsFragment;
import com.lorrevik.android.ui.time.TimeDialog;

public interface AppComponent {

    /**
     * DaggerAppComponent returns the same instance it was given, so a caller can inject and keep
     * using the object in one expression.
     */
    MainActivity injectMainActivity(MainActivity instance);

    /**
     * Each call in DaggerAppComponent builds a new FragmentComponent over this component's
     * providers. A null module throws NullPointerException.
     */
    FragmentInjector createSubComponent(PresenterModule fragmentModule);

    void injectCategoryActivity(CategoryActivity instance);

    void injectCategoryAsListActivity(CategoryAsListActivity instance);

    void injectCreateTask(CreateTask instance);

    void injectDoneTaskActivity(DoneTaskActivity instance);

    void injectFeedbackActivity(FeedbackActivity instance);

    void injectUpdateTask(UpdateTask instance);

    /**
     * Fills only the BaseActivity2 members. The MainActivity and ListActivity injectors run this
     * same step first.
     */
    void injectTaskActivity(BaseActivity2 instance);

    void injectCategoriesDialog(CategoriesDialog instance);

    void injectUpdateTaskDialog(UpdateTaskDialog instance);

    void injectListActivity(ListActivity instance);

    void injectLoginActivity(LoginActivity instance);

    void injectResetPasswordActivity(ResetPasswordActivity instance);

    void injectSettingsFragment(SettingsFragment instance);

    void injectTimeDialog(TimeDialog instance);
}
