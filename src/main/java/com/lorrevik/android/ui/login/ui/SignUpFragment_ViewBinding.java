/*
 * Connects a SignUpFragment to its inflated layout. It looks up the email field, the password
 * field and the sign-up container by id, stores the two fields on the fragment, and attaches the
 * email and password watchers and the click listener. The binding keeps its own reference to each
 * view and listener, so unbind can remove those exact listeners and then null every reference, the
 * target included.
 */
package com.lorrevik.android.ui.login.ui;

import android.support.annotation.CallSuper;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
    protected T target;
    /**
     * These view and listener fields exist only so unbind can find what it attached; the fragment
     * does not see them.
     */
    private View emailFieldView;
    private TextWatcher emailWatcher;
    private View passwordFieldView;
    private TextWatcher passwordWatcher;
    private View signUpContainer;

    public SignUpFragment_ViewBinding(final T target, View view) {
        this.target = target;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        View view2 = Utils.findRequiredView(view, R.id.signup_mail, "field 'emailView' and method 'onEmailChanged'");
        target.emailView = Utils.castView(view2, R.id.signup_mail, "field 'emailView'", EditText.class);
        this.emailFieldView = view2;
        // The watcher instance is kept because removeTextChangedListener must be given the same
        // object later.
        this.emailWatcher = new SignUpEmailWatcher(this, target);
        ((TextView) view2).addTextChangedListener(this.emailWatcher);
        view2 = Utils.findRequiredView(view, R.id.signup_password, "field 'passwordView' and method 'onPasswordChanged'");
        target.passwordView = Utils.castView(view2, R.id.signup_password, "field 'passwordView'", EditText.class);
        this.passwordFieldView = view2;
        this.passwordWatcher = new SignUpPasswordWatcher(this, target);
        ((TextView) view2).addTextChangedListener(this.passwordWatcher);
        // Only a click listener is attached to the container; no fragment field is set for it.
        view2 = Utils.findRequiredView(view, R.id.sign_up_container, "method 'signUp'");
        this.signUpContainer = view2;
        view2.setOnClickListener(new SignUpClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // target doubles as the bound flag: after the first unbind it is null, so a second call
        // throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment's view fields are cleared first, so it stops referring to views from this
        // layout.
        t.emailView = null;
        t.passwordView = null;
        ((TextView) this.emailFieldView).removeTextChangedListener(this.emailWatcher);
        this.emailWatcher = null;
        this.emailFieldView = null;
        ((TextView) this.passwordFieldView).removeTextChangedListener(this.passwordWatcher);
        this.passwordWatcher = null;
        this.passwordFieldView = null;
        // Clearing the click listener drops the view's hold on the listener and, through it, on
        // the fragment.
        this.signUpContainer.setOnClickListener(null);
        this.signUpContainer = null;
        this.target = null;
    }
}
