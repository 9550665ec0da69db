/*
 * Lists categories and routes list events. The presenter is injected, attached and subscribed,
 * then loadCategories answers through showCategories, which builds the adapter. Later presenter
 * callbacks add or replace rows in that adapter. A row click opens CategoryActivity with the
 * category id, the add button opens it with no id, and a delete action goes to the presenter.
 * onDestroy undoes this setup before calling the superclass.
 */
package com.lorrevik.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.adapter.CategoryAdapter;
import com.lorrevik.android.ui.callback.CategoriesView;
import com.lorrevik.android.ui.listener.TaskActionListener;
import com.lorrevik.android.ui.presenter.CategoryPresenter;

import java.util.List;

import javax.inject.Inject;

public class CategoryAsListActivity extends BaseActivity implements TaskActionListener, CategoriesView {

    @BindView(R.id.categories_list)
    RecyclerView categoriesList;
    @BindView(R.id.toolbar_category_as_list)
    Toolbar toolbar;
    Unbinder unbinder;
    @Inject CategoryPresenter presenter;
    /**
     * Created only in showCategories, so onCategorySelected and updateCategory rely on an earlier
     * showCategories call.
     */
    CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("onCreate");
        setContentView(R.layout.activity_category_as_list);
        unbinder = ButterKnife.bind(this);
        // Runs before attachView and subscribe, which both use the injected presenter.
        injectDependencies();
        presenter.attachView(this);
        presenter.subscribe();

        presenter.loadCategories();
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        timber.log.Timber.d("onDestroy");
        // Views are unbound first, then the presenter is unsubscribed and detached, the reverse of
        // the setup in onCreate.
        unbinder.unbind();
        presenter.unsubscribe();
        presenter.detachView(this);
        super.onDestroy();
    }

    @Override
    protected void injectDependencies() {
        ToRoundApp.from(this).getAppComponent().injectCategoryAsListActivity(this);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.tags_title_in_drawer);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its android.R.id.home click finishes the activity instead of
        // navigating to a parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onTaskClick(Object item) {
        // The raw listener type hands over an Object, which is cast here to Category; an item of
        // another type throws ClassCastException.
        openCategoryEditor((Category) item);
    }

    @Override
    public void onTaskAction(Object item, int actionMarker) {
        onCategoryAction((Category) item, actionMarker);
    }

    //----------------------------  CategoriesView  ----------------------------

    @Override
    public void showCategories(List<Category> categories) {
        // Each call sets a new adapter and layout manager, replacing any earlier list.
        adapter = new CategoryAdapter(this, this, categories);
        categoriesList.setLayoutManager(new LinearLayoutManager(this));
        categoriesList.setAdapter(adapter);
    }

    @Override
    public void onCategorySelected(Category category) {
        adapter.addCategory(category);
    }

    @Override
    public void updateCategory(Category category) {
        adapter.updateCategory(category);
    }

    //-----------------------------------------------------------------------------------------------

    public void openCategoryEditor(Category selectedCategory) {
        Intent categoryIntent = new Intent(CategoryAsListActivity.this, CategoryActivity.class);
        // CategoryActivity reads this id, and any non-zero value puts it in edit mode.
        categoryIntent.putExtra("id_of_category_intent", selectedCategory.getCatId());
        this.startActivity(categoryIntent);
    }

    public void onCategoryAction(Category category, int actionMarker) {
        switch (actionMarker) {
            // Only 401 (delete) acts; 101 and unknown markers do nothing.
            case 101:
                break;
            case 401:
                presenter.deleteCategory(category);
                break;
        }
    }

    @OnClick(R.id.fab_categories)
    void addNewColor(){
        // No id extra is sent, so CategoryActivity sees 0 and creates a new category.
        startActivity(new Intent(this, CategoryActivity.class));
    }
}
