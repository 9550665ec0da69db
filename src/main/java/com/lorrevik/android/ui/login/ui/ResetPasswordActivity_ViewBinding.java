/*
 * Connects the reset-password screen's views to its activity. The constructor looks up each
 * required view in source by id and stores it in the activity's fields. It attaches a text watcher
 * to the email field and click listeners that call onBack or sendRequest. unbind reverses this and
 * drops target, so it works once per binding.
 */
package com.lorrevik.android.ui.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Views that got a listener are kept here only so unbind can detach from them; field-only views
   * need no such reference.
   */
  private View emailEditView;
  private TextWatcher emailWatcher;

  private View backButtonView;

  private View resetPasswordBackView;

  private View sendRequestView;

  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting the field and method names when the layout
    // lacks this id, so a layout change fails at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.reset_password_mail, "field 'emailView' and method 'onEmailChanged'");
    target.emailView = Utils.castView(view, R.id.reset_password_mail, "field 'emailView'", EditText.class);
    emailEditView = view;
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only afterTextChanged forwards, so onEmailChanged runs once per edit, after the text has
        // been updated.
        target.onEmailChanged();
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    // These three are field-only bindings with no listener, so nothing about them is kept for
    // unbind.
    target.titleOfView = Utils.findRequiredViewAsType(source, R.id.welcome_text_in_reset, "field 'titleOfView'", TextView.class);
    target.resetEmailView = Utils.findRequiredViewAsType(source, R.id.reset_password_mail_text, "field 'resetEmailView'", TextView.class);
    target.textInButton = Utils.findRequiredViewAsType(source, R.id.text_in_reset_password_button, "field 'textInButton'", TextView.class);
    // The back text and the back container both call onBack, so either view leaves the screen the
    // same way.
    view = Utils.findRequiredView(source, R.id.reset_password_back_text, "field 'backButton' and method 'onBack'");
    target.backButton = Utils.castView(view, R.id.reset_password_back_text, "field 'backButton'", TextView.class);
    backButtonView = view;
    // The debouncing listener drops further clicks on any debounced view until a re-enable posted
    // to the main thread has run, so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button_from_reset_password, "field 'resetPasswordBackContainer' and method 'onBack'");
    target.resetPasswordBackContainer = Utils.castView(view, R.id.login_button_from_reset_password, "field 'resetPasswordBackContainer'", LinearLayout.class);
    resetPasswordBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_reset_password_request, "field 'sendRequestContainer' and method 'sendRequest'");
    target.sendRequestContainer = Utils.castView(view, R.id.send_reset_password_request, "field 'sendRequestContainer'", LinearLayout.class);
    sendRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendRequest();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so a repeated call stops here
    // instead of calling methods on view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailView = null;
    target.titleOfView = null;
    target.resetEmailView = null;
    target.textInButton = null;
    target.backButton = null;
    target.resetPasswordBackContainer = null;
    target.sendRequestContainer = null;

    ((TextView) emailEditView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailEditView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    resetPasswordBackView.setOnClickListener(null);
    resetPasswordBackView = null;

    sendRequestView.setOnClickListener(null);
    sendRequestView = null;

    this.target = null;
  }
}
