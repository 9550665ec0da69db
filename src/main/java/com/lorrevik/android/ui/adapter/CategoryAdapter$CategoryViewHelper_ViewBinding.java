/*
 * ButterKnife view binding for CategoryAdapter.CategoryViewHelper: the constructor looks up six
 * views in the row by id and stores them in the holder's fields, and unbind sets those fields back
 * to null. ButterKnife.bind finds this class by the holder's class name with the _ViewBinding
 * suffix added.
 */
package com.lorrevik.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrevik.android.R;

public class CategoryAdapter$CategoryViewHelper_ViewBinding<T extends CategoryAdapter.CategoryViewHelper> implements Unbinder {
  protected T target;

  public CategoryAdapter$CategoryViewHelper_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with that id is missing or has another type; the
    // quoted field name goes into that error message.
    target.titleOfCategory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_of_category, "field 'titleOfCategory'", TextView.class);
    target.containerOfCategory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container_of_category, "field 'containerOfCategory'", RelativeLayout.class);
    target.popUpMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.menu_in_categories, "field 'popUpMenu'", LinearLayout.class);
    target.bottomContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottom_layer_in_item_of_category, "field 'bottomContainer'", RelativeLayout.class);
    target.imageOfBottomContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_of_bottom_layer_in_cats, "field 'imageOfBottomContainer'", ImageView.class);
    target.undoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.undo_button_in_bottom_of_category, "field 'undoView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleOfCategory = null;
    target.containerOfCategory = null;
    target.popUpMenu = null;
    target.bottomContainer = null;
    target.imageOfBottomContainer = null;
    target.undoView = null;

    this.target = null;
  }
}
