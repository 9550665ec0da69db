/*
 * Hosts the libGDX funnel, starting it on a LoadingScreen and turning its task callbacks into app
 * navigation. onCreate injects the presenter and preferences through a subcomponent built with a
 * new PresenterModule, and the presenter then holds this fragment as its view from onViewCreated
 * until onDestroyView. Selecting a task opens the UpdateTask activity and moving one shows an
 * UpdateTaskDialog. A finished load adds the default category, applies the accelerometer
 * preference and tells the host MainActivity.
 */
package com.lorrevik.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.engine.LoadingScreen;
import com.lorrevik.android.engine.TaskListener;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.ui.activity.UpdateTask;
import com.lorrevik.android.ui.dialog.UpdateTaskDialog;
import com.lorrevik.android.ui.presenter.ActionPresenter;

import java.lang.ref.WeakReference;

/**
 * FunnelFragment
 *
 * Fragment that hosts the LibGDX funnel view
 */

public class FunnelFragment extends com.badlogic.gdx.backends.android.AndroidFragmentApplication
        implements TaskListener {

    ActionPresenter presenter;
    SharedPreferences preferences;

    /**
     * The libGDX configuration that onCreateView passes to initializeForView.
     */
    com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config;

    /**
     * Weak so the fragment does not keep the host alive; it is cleared after the first onFunnelLoaded.
     */
    private WeakReference<MainActivity> activity;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // inject current fragment
        ToRoundApp.from(getContext()).getAppComponent().createSubComponent(new PresenterModule())
                .inject(this);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        timber.log.Timber.d("onCreateView");
        config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        // This fragment and false are passed to the LoadingScreen constructor, and the libGDX view
        // built from that screen becomes the fragment's view.
        return initializeForView(new LoadingScreen(this, false), config);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter.attachView(this);
    }

    @Override
    public void onAttach(Context context) {
        timber.log.Timber.d("onAttach");
        super.onAttach(context);
        // The host must be a MainActivity: any other Activity fails this cast with
        // ClassCastException, while a non-Activity context leaves the reference unset.
        if (context instanceof Activity) {
            activity = new WeakReference<>((MainActivity) context);
        }
    }

    @Override
    public void onDetach() {
        timber.log.Timber.d("onDetach");
        super.onDetach();
    }

    @Override
    public void onTaskSelected(long id) {
        Intent intent = new Intent(getActivity(), UpdateTask.class);
        // The task id travels under the key "id_of_task_intent", the same key onTaskMoved puts in
        // the dialog's arguments.
        intent.putExtra("id_of_task_intent", id);
        startActivity(intent);
    }

    @Override
    public void onTaskMoved(long id, float x, float y) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("update_task_dialog");
        // A dialog already shown under this tag is removed in the same transaction, so only the
        // new update dialog stays on screen, and addToBackStack lets Back dismiss it.
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);

        DialogFragment updateTaskDialog = new UpdateTaskDialog();
        Bundle args = new Bundle();
        args.putLong("id_of_task_intent", id);
        updateTaskDialog.setArguments(args);
        updateTaskDialog.show(fragmentTransaction, "update_task_dialog");
    }

    @Override
    public void onFunnelLoaded() {
        timber.log.Timber.d("onFunnelCreated");
        presenter.addDefaultCategory(getString(R.string.default_tag_name), getString(R.string.default_tag_color));
        // An unset pref_accelerometer_flag counts as false.
        FunnelScreen.setGravityOff(preferences.getBoolean("pref_accelerometer_flag", false));
        // The host is notified first and the weak reference is cleared afterwards, so later calls
        // cannot reach the activity through it.
        activity.get().onFunnelLoaded();
        activity.clear();
    }

    @Override
    public void onDestroyView() {
        timber.log.Timber.d("onDestroyView");
        // presenter.onLoad runs while this fragment is still attached, before detachView.
        presenter.onLoad();
        presenter.detachView(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        timber.log.Timber.d("onDestroy");
        super.onDestroy();
    }
}
