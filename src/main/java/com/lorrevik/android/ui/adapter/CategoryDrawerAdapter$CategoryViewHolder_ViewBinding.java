/*
 * Binds the five views of a category drawer row to a view holder's fields and clears them again.
 * The constructor looks up each view in the source view by resource id, casts it to the field's
 * type and stores it on the target. unbind nulls those fields and the target reference, so it can
 * run only once for each binding.
 */
package com.lorrevik.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class CategoryDrawerAdapter$CategoryViewHolder_ViewBinding<T extends CategoryDrawerAdapter.CategoryViewHolder> implements Unbinder {
   protected T target;

   public CategoryDrawerAdapter$CategoryViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup fails with an exception if the id is missing from the source view. The quoted
      // field name is only used in that exception's message.
      target.circleOfColorView = Utils.findRequiredViewAsType(source, R.id.circle_color, "field 'circleOfColorView'", ImageView.class);
      target.titleOfCategoryView = Utils.findRequiredViewAsType(source, R.id.name_of_category, "field 'titleOfCategoryView'", TextView.class);
      target.countOfTasksView = Utils.findRequiredViewAsType(source, R.id.amount_of_tasks_in_category, "field 'countOfTasksView'", TextView.class);
      target.containerOfItem = Utils.findRequiredViewAsType(source, R.id.item_of_drawer_layout, "field 'containerOfItem'", RelativeLayout.class);
      target.checkedMarkView = Utils.findRequiredViewAsType(source, R.id.checked_mark, "field 'checkedMarkView'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if(target == null) {
         // A second call finds target already null and throws here, instead of silently doing
         // nothing.
         throw new IllegalStateException("Bindings already cleared.");
      }
      target.circleOfColorView = null;
      target.titleOfCategoryView = null;
      target.countOfTasksView = null;
      target.containerOfItem = null;
      target.checkedMarkView = null;
      this.target = null;
   }
}
