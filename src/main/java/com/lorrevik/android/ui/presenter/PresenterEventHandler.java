/*
 * RxJava Action1 that casts each item to a raw HashMap and hands it to
 * UpdateTaskPresenter.handleCategoryChanges; any other item type throws ClassCastException.
 */
package com.lorrevik.android.ui.presenter;

import java.util.HashMap;

final class PresenterEventHandler implements rx.functions.Action1 {
  private final UpdateTaskPresenter presenter;

  private PresenterEventHandler(UpdateTaskPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(UpdateTaskPresenter presenter) {
    return new PresenterEventHandler(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.handleCategoryChanges((HashMap)p1);
  }

}
