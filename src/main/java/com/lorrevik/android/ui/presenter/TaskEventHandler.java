package com.lorrevik.android.ui.presenter;

import java.util.HashMap;

/**
 * Forwards the time dialog's results to TaskPresenter.onTimeResult; items must be HashMaps.
 */
final class TaskEventHandler implements rx.functions.Action1 {
  private final TaskPresenter presenter;

  private TaskEventHandler(TaskPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(TaskPresenter presenter) {
    return new TaskEventHandler(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.onTimeResult((HashMap)p1);
  }

}
