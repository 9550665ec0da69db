package com.lorrevik.android.ui.adapter;

import android.view.View;

/**
 * Click handler for the undo control of a category row.
 */
final class CategoryViewClickListener implements View.OnClickListener {

	private final CategoryAdapter.CategoryViewHelper holder;

	private CategoryViewClickListener(CategoryAdapter.CategoryViewHelper holder) {
		this.holder = holder;
	}

	public static View.OnClickListener create(CategoryAdapter.CategoryViewHelper holder) {
		return new CategoryViewClickListener(holder);
	}

	@Override
	public void onClick(View v) {
		// Only the holder is captured, so what gets undone is decided by the holder's state when
		// the click arrives.
		holder.onUndoClick(v);
	}

}
