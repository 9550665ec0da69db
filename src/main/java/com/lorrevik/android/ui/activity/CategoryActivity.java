/*
 * Edits one category, or creates one when the launching intent carries no id (id 0). Views are
 * bound first, then the presenter is injected and attached, and for an existing id the presenter
 * is asked to select it. Title and color live in fields updated by the text watcher, applyColor
 * and onCategoryChanged, and saving hands them to the presenter; onDone closes the screen.
 */
package com.lorrevik.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.adapter.ColorGridAdapter;
import com.lorrevik.android.ui.callback.CategoryActionCallback;
import com.lorrevik.android.ui.custom.ExpandableHeightGridView;
import com.lorrevik.android.ui.presenter.CategoryEditorPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * saving category
 */

public class CategoryActivity extends BaseActivity implements CategoryActionCallback {


    @BindView(R.id.toolbar_of_category_activity)
    Toolbar toolbar;
    @BindView(R.id.grid_of_colors)
    ExpandableHeightGridView gridCategoryView;
    @BindView(R.id.color_background)
    LinearLayout viewOfColorBackground;
    @BindView(R.id.category_name)
    EditText titleOfCategoryView;

    Unbinder unbinder;
    ColorGridAdapter gridAdapter;
    @Inject
    CategoryEditorPresenter presenter;
    List<Category> categories;
    /**
     * Stays null until applyColor or onCategoryChanged sets it, and saveCategory passes it on as
     * it is.
     */
    String selectedColor;
    String categoryTitle = "";
    int categoryId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("onCreate");
        setContentView(R.layout.activity_category);
        unbinder = ButterKnife.bind(this);
        // Must run before attachView, because the presenter is an injected field and stays null
        // until this call.
        injectDependencies();
        presenter.attachView(this);
        // A missing extra yields 0, which the checks below treat as a new category.
        categoryId = getIntent().getIntExtra("id_of_category_intent", 0);
        if ( categoryId != 0 ) {
            presenter.selectCategory(categoryId);
        }
        categories = presenter.getCategories();

        gridCategoryView.setExpanded(true);
        gridAdapter = new ColorGridAdapter(this, categoryId, categories);
        gridCategoryView.setAdapter(gridAdapter);
        titleOfCategoryView.requestFocus();
        setSupportActionBar(toolbar);      // set support actionbar
        if ( categoryId != 0 ){
            getSupportActionBar().setTitle(getResources().getString(R.string.title_in_colors_to_category));
        }else {
            getSupportActionBar().setTitle(getResources().getString(R.string.add_new_text_color));
        }
    }


    @OnClick(R.id.check_image_view)
    void saveCategory() {

        // An id of 0 adds a new category. An id of 5 instead rebuilds category 5 from the current
        // title and color and updates it.
        if (categoryId == 0){
            presenter.addCategory(categoryTitle, selectedColor);
        }else {
            Category category = new Category(categoryId, categoryTitle, selectedColor);
            presenter.updateCategory(category);
        }
    }

    @OnClick(R.id.cancel_button_in_colors)
    void onCancel() {
        finish();

    }

    @Override
    protected void injectDependencies() {
        ToRoundApp.from(this).getAppComponent().injectCategoryActivity(this);
    }


    @OnTextChanged(R.id.category_name)
    void onTitleChanged() {
        // The field reads the view rather than the edited text, and trimming stores "  Home " as
        // "Home".
        categoryTitle = titleOfCategoryView.getText().toString().trim();
    }

    public void applyColor(String color) {
        selectedColor = color;

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        viewOfColorBackground.setBackgroundColor(Color.parseColor(color));
        titleOfCategoryView.setBackgroundColor(Color.parseColor(color));
        titleOfCategoryView.setTextColor(Color.WHITE);
        titleOfCategoryView.setHintTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.white_with_alpha));
        // Setting the text fires the title watcher again, which re-reads and re-trims it. The
        // cursor then moves to the end, for example position 4 for "Home".
        titleOfCategoryView.setText(categoryTitle);
        titleOfCategoryView.setSelection(categoryTitle.length());
    }

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void onCategoryChanged(Category category) {
        // Only the fields are overwritten here; the name and color views are not refreshed.
        categoryTitle = category.getCatName();
        selectedColor = category.getColor();
    }
}
