/*
 * Wires SignInFragment's layout to the fragment. The constructor finds each required view by id
 * and fills the two EditText fields. It forwards after-change text events to onEmailChanged and
 * onPasswordChanged. It routes clicks on five views to signIn, the three social logins and
 * onResetPassword. unbind detaches all of them, nulls the fragment's fields and drops target, and
 * a second call throws.
 */
package com.lorrevik.android.ui.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class SignInFragment_ViewBinding<T extends SignInFragment> implements Unbinder {
  protected T target;

  /**
   * Views given a watcher or listener are held here only so unbind can detach from them.
   */
  private View emailEditView;
  private TextWatcher emailWatcher;

  private View passwordEditView;
  private TextWatcher passwordWatcher;

  private View signUpContainerView;

  private View loginFbView;

  private View loginTwitterView;

  private View loginVkView;

  private View resetPasswordView;

  public SignInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with an exception quoting the field and method names, so a layout
    // without signup_mail breaks at bind time.
    view = Utils.findRequiredView(source, R.id.signup_mail, "field 'emailView' and method 'onEmailChanged'");
    target.emailView = Utils.castView(view, R.id.signup_mail, "field 'emailView'", EditText.class);
    emailEditView = view;
    // Only afterTextChanged forwards, so the fragment reads the updated text once per edit; the
    // other two callbacks do nothing.
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onEmailChanged();
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    view = Utils.findRequiredView(source, R.id.signup_password, "field 'passwordView' and method 'onPasswordChanged'");
    target.passwordView = Utils.castView(view, R.id.signup_password, "field 'passwordView'", EditText.class);
    passwordEditView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPasswordChanged();
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    // Despite its id, sign_up_container triggers signIn in this fragment. Click-only views are
    // neither cast nor stored on the fragment; they are kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.sign_up_container, "method 'signIn'");
    signUpContainerView = view;
    // The debouncing listener drops further clicks on any debounced view until a posted re-enable
    // runs on the main thread, so a quick double tap sends one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fb, "method 'loginFB'");
    loginFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginFB();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_twitter, "method 'loginTwitter'");
    loginTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_vk, "method 'loginVk'");
    loginVkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginVk();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password_text, "method 'onResetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so this guard stops a second call before it touches view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailView = null;
    target.passwordView = null;

    ((TextView) emailEditView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailEditView = null;

    ((TextView) passwordEditView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordEditView = null;

    signUpContainerView.setOnClickListener(null);
    signUpContainerView = null;

    loginFbView.setOnClickListener(null);
    loginFbView = null;

    loginTwitterView.setOnClickListener(null);
    loginTwitterView = null;

    loginVkView.setOnClickListener(null);
    loginVkView = null;

    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;

    // Cleared last, which arms the check at the top for any repeated call.
    this.target = null;
  }
}
