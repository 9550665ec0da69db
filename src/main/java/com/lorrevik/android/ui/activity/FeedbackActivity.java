/*
 * Lets the user send a feedback message from the email address shown on screen. onCreate binds
 * views, injects and attaches the presenter, subscribes it to events and calls showUserEmail.
 * email is set only in onTextChanged, which also displays it. The send handler passes email and
 * message to the presenter. A result code reaching onIndexSelected is moved to the main thread
 * before any view changes.
 */
package com.lorrevik.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.ui.callback.ValueCallback;
import com.lorrevik.android.ui.presenter.ProfilePresenter;
import com.lorrevik.android.util.Validator;

public class FeedbackActivity extends BaseActivity implements ValueCallback {
  ProfilePresenter presenter;
  @BindView(R.id.onFeedbackSentContainer)
  RelativeLayout onFeedbackSentContainer;
  @BindView(R.id.sendFeedbackContainer)
  RelativeLayout sendFeedbackContainer;
  @BindView(R.id.message_text)
  TextView messageTextView;
  @BindView(R.id.your_email_text_view)
  TextView emailView;
  Unbinder unbinder;
  /**
   * This stays null until onTextChanged delivers a value, and Validator.isValidEmail then decides
   * whether sending is allowed.
   */
  String email;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    timber.log.Timber.d("onCreate");
    setContentView(R.layout.activity_feedback);
    unbinder = ButterKnife.bind(this);
    injectDependencies();
    presenter.attachView(this);
    presenter.subscribeEvents();
    presenter.showUserEmail();
  }

  @Override
  public void onDestroy() {
    timber.log.Timber.d("onDestroy");
    unbinder.unbind();
    presenter.detachView(this);
    super.onDestroy();
  }

  @Override
  protected void injectDependencies() {
    ToRoundApp.from(this).getAppComponent().injectFeedbackActivity(this);
  }

  @OnClick(R.id.send_feedback_button)
  void sendMessage() {
    String message = messageTextView.getText().toString();
    // If either check fails, nothing is sent and nothing is shown to the user.
    if (Validator.isValidEmail(email) && message.length() > 0) {
      presenter.sendFeedback(email, message);
    }
  }

  @OnClick(R.id.back_button_in_feedback)
  void onBack() {
    onBackPressed();
  }

  @Override
  public void onTextChanged(String value) {
    email = value;
    emailView.setText(email);
  }

  @Override
  public void onIndexSelected(int i) {
    // runOnUiThread runs the update at once if already on the main thread, or posts it there from
    // any other thread, since showSendResult changes views.
    runOnUiThread(() -> showSendResult(i));
  }

  // 113: feedback was sent, 114: sending failed
  final void showSendResult(final int state) {
    // Any other code leaves the screen as it is.
    if (state == 113) {
      onFeedbackSentContainer.setVisibility(View.VISIBLE);
      sendFeedbackContainer.setVisibility(View.GONE);
    }
    if (state == 114) {
      Toast.makeText(this, getResources().getString(R.string.on_feedback_fail), Toast.LENGTH_LONG).show();
    }
  }
}
