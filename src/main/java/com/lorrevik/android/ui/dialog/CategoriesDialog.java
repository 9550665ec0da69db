/*
 * Dialog fragment that lists categories for the host to pick from. onCreateDialog injects a
 * presenter, binds the views and asks the presenter to load categories. The categories come back
 * through showCategories into a CategoryAdapter, whose clicks come back as onTaskClick and
 * onTaskAction. Picking a category tells the host's CategoryDialogListener and then closes the
 * dialog; if the fragment isn't resumed, the close waits until it resumes. onDestroy undoes the
 * presenter and view setup.
 */
package com.lorrevik.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.listener.CategoryDialogListener;
import com.lorrevik.android.ui.listener.TaskActionListener;
import com.lorrevik.android.ui.activity.CategoryActivity;
import com.lorrevik.android.ui.adapter.CategoryAdapter;
import com.lorrevik.android.ui.callback.CategoriesView;
import com.lorrevik.android.ui.presenter.CategoryPresenter;

import java.util.List;

/**
 * Dialog that shows categories
 */

public class CategoriesDialog extends DialogFragment implements TaskActionListener, CategoriesView {

    @BindView(R.id.list_of_items)
    RecyclerView categoriesList;

    CategoryPresenter presenter;

    Dialog dialog;
    View view;

    Category selectedCategory;
    /**
     * Set when a close was asked for while the fragment wasn't resumed; onResume reads it to
     * dismiss.
     */
    boolean dismissOnResume;

    // callback
    CategoryDialogListener listener;

    // adapter
    CategoryAdapter adapter;

    Unbinder unbinder;

    // item callbacks coming from the adapter
    @Override
    public void onTaskClick(Object item) {
        selectCategory((Category) item);
    }

    @Override
    public void onTaskAction(Object item, int actionCode) {
        handleCategoryResult((Category) item, actionCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ToRoundApp.from(getActivity())
                .getAppComponent()
                .injectCategoriesDialog(this);

        dialog = new Dialog(getActivity(), R.style.dialog);

        view = View.inflate(getActivity(), R.layout.dialog_categories, null);
        // Views are bound before the presenter is attached, so categoriesList exists when
        // showCategories is called.
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);

        // add view here to be available in presenter
        presenter.attachView(this);
        presenter.subscribe();
        presenter.loadCategories();

        return dialog;
    }

    public void selectCategory(Category category) {
        timber.log.Timber.d("onItemClick");
        // Without a host listener the click is ignored: nothing is stored and the dialog stays
        // open.
        if (listener != null) {
            selectedCategory = category;
            timber.log.Timber.d("category color = %s", category.getColor());
            listener.onCategorySelected(category);

            // The close is posted to this thread's Handler, so it runs after the listener call and
            // the current click have finished.
            new Handler().post(this::dismissDialog);
        }
    }

    void dismissDialog() {
        // The dialog is on its host's back stack, which can't be popped once the host has saved its
        // state (a screen in front stopped it); it then closes when the host resumes.
        if (isResumed()) {
            dialog.dismiss();
        } else {
            dismissOnResume = true;
        }
    }

    public void handleCategoryResult(Category category, int resultCode) {
        // Only action code 401 (delete) is acted on; all other codes are ignored.
        if (resultCode == 401) {
            presenter.deleteCategory(category);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        timber.log.Timber.d("onAttach");
        // Both onAttach overloads take the host as listener only if it implements
        // CategoryDialogListener. Otherwise listener stays null and selections do nothing.
        if (context instanceof CategoryDialogListener) {
            timber.log.Timber.d("instanceof CategoryDialogListener");
            listener = (CategoryDialogListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        timber.log.Timber.d("onAttach");
        if (activity instanceof CategoryDialogListener) {
            timber.log.Timber.d("instanceof CategoryDialogListener");
            listener = (CategoryDialogListener) activity;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dismissOnResume) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        timber.log.Timber.d("onDestroy");
        // Tears down in reverse of onCreateDialog: stop the presenter's work, drop this view, then
        // clear the bound views.
        presenter.unsubscribe();
        presenter.detachView(this);
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.add_new_color_layout)
    void addNewColor() {
        // Opens CategoryActivity over the dialog without closing it.
        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void showCategories(List<Category> categories) {
        // Each load builds a new adapter, with this dialog as its click listener, replacing any
        // earlier one.
        adapter = new CategoryAdapter(getContext(), this, categories);
        categoriesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoriesList.setAdapter(adapter);
    }

    @Override
    public void onCategorySelected(Category category) {
        selectCategory(category);
    }

    @Override
    public void updateCategory(Category category) {
        selectedCategory = category;

        // Needs showCategories to have run first, since the adapter is created there.
        adapter.updateCategory(category);
    }
}
