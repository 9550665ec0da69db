/*
 * Connects a CategoryActivity to its layout. The constructor fills the four view fields, hooks a
 * text watcher to the name field and click listeners to the save and cancel views, and remembers
 * each hooked view so unbind can undo it. Required lookups throw when an id is missing, and
 * castView throws when the name view is not an EditText.
 */
package com.lorrevik.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ui.custom.ExpandableHeightGridView;

public class CategoryActivity_ViewBinding<T extends CategoryActivity> implements Unbinder {
    protected T target;
    private TextWatcher titleWatcher;
    private View categoryNameView;
    private View saveButtonView;
    private View cancelButtonView;

    public CategoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.gridCategoryView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.grid_of_colors, "field 'gridCategoryView'", ExpandableHeightGridView.class);
        target.viewOfColorBackground = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.color_background, "field 'viewOfColorBackground'", LinearLayout.class);
        // One lookup serves both the field and the text-changed method, so the same view is cast
        // for the field and then given the watcher.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.category_name, "field 'titleOfCategoryView' and method 'onTitleChanged'");
        target.titleOfCategoryView = butterknife.internal.Utils.castView(view, R.id.category_name, "field 'titleOfCategoryView'", EditText.class);
        categoryNameView = view;
        // The watcher is kept so unbind() can remove exactly this instance.
        titleWatcher = new CategoryTitleWatcher(this, target);
        ((TextView) view).addTextChangedListener(titleWatcher);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_of_category_activity, "field 'toolbar'", Toolbar.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.check_image_view, "method 'saveCategory'");
        saveButtonView = view;
        view.setOnClickListener(new CategorySaveClickListener(this, target));
        view = butterknife.internal.Utils.findRequiredView(source, R.id.cancel_button_in_colors, "method 'onCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new CategoryCancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gridCategoryView = null;
        target.viewOfColorBackground = null;
        target.titleOfCategoryView = null;
        target.toolbar = null;

        ((TextView) categoryNameView).removeTextChangedListener(this.titleWatcher);
        titleWatcher = null;
        categoryNameView = null;

        // Detaching the click listeners stops later clicks from reaching an activity that is being
        // torn down.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;

        this.target = null;
    }
}
