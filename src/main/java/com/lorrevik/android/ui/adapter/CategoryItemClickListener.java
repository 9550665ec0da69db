package com.lorrevik.android.ui.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * Click handler for the menu control of a category row that opens the row's popup menu.
 */
final class CategoryItemClickListener implements View.OnClickListener {

	private final CategoryAdapter.CategoryViewHelper holder;
	private final Category category;

	private CategoryItemClickListener(CategoryAdapter.CategoryViewHelper holder, Category category) {
		this.holder = holder;
		this.category = category;
	}

	/**
	 * Each row gets its own listener, fixed to the holder and category given at bind time.
	 */
	public static View.OnClickListener create(CategoryAdapter.CategoryViewHelper holder, Category category) {
		return new CategoryItemClickListener(holder, category);
	}

	@Override
	public void onClick(View v) {
		// The category passed is the one captured at creation, not reread from the holder when
		// clicked.
		holder.showPopupMenu(category, v);
	}

}
