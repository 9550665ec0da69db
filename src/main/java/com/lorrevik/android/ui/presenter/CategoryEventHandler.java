/*
 * RxJava Action1 that casts each emitted item to a raw HashMap and passes it to
 * CategoryPresenter.onCategoryEvent; a non-map item throws ClassCastException.
 */
package com.lorrevik.android.ui.presenter;

import java.util.HashMap;

final class CategoryEventHandler implements rx.functions.Action1 {
  private final CategoryPresenter presenter;

  private CategoryEventHandler(CategoryPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(CategoryPresenter presenter) {
    return new CategoryEventHandler(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.onCategoryEvent((HashMap)p1);
  }

}
