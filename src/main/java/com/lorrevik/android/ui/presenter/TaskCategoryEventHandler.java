/*
 * RxJava Action1 that casts each emitted item to a raw HashMap and routes it to
 * TaskPresenter.onCategoryEvent, throwing ClassCastException for anything else.
 */
package com.lorrevik.android.ui.presenter;

import java.util.HashMap;

final class TaskCategoryEventHandler implements rx.functions.Action1 {
  private final TaskPresenter presenter;

  private TaskCategoryEventHandler(TaskPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(TaskPresenter presenter) {
    return new TaskCategoryEventHandler(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.onCategoryEvent((HashMap)p1);
  }

}
