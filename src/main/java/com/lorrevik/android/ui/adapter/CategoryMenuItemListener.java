package com.lorrevik.android.ui.adapter;

import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.MenuItem;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * Menu item callback that routes the popup menu's selections to the category row holder.
 */
final class CategoryMenuItemListener implements OnMenuItemClickListener {

	private final CategoryAdapter.CategoryViewHelper holder;
	private final Category category;

	private CategoryMenuItemListener(CategoryAdapter.CategoryViewHelper holder, Category category) {
		this.holder = holder;
		this.category = category;
	}

	/**
	 * Holder and category are fixed at creation, so a selection applies to the category the menu
	 * was built for.
	 */
	public static OnMenuItemClickListener create(CategoryAdapter.CategoryViewHelper holder, Category category) {
		return new CategoryMenuItemListener(holder, category);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The holder's result is returned unchanged and tells the popup whether the item was
		// handled.
		return holder.onPopupItemSelected(category, item);
	}

}
