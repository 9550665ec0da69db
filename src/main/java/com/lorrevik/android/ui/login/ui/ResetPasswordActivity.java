package com.lorrevik.android.ui.login.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.ui.activity.BaseActivity;
import com.lorrevik.android.ui.callback.ValueCallback;
import com.lorrevik.android.ui.login.presenter.ResetPasswordPresenter;
import com.lorrevik.android.util.Validator;

/**
 * ResetPasswordActivity
 *
 * Asks the server to send a new password to an e-mail and shows the result: 111 sent, 112 no
 * account has this e-mail.
 */
public class ResetPasswordActivity extends BaseActivity implements ValueCallback {

    ResetPasswordPresenter resetPasswordPresenter;

    EditText emailView;
    TextView titleOfView;
    TextView resetEmailView;
    TextView textInButton;
    TextView backButton;
    LinearLayout resetPasswordBackContainer;
    LinearLayout sendRequestContainer;

    Unbinder unbinder;
    /**
     * The field starts as an empty string rather than null, so sendRequest never sees null.
     */
    String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        unbinder = ButterKnife.bind(this);
        // Views are bound and injection is done before the presenter is attached and subscribed,
        // so an early code finds both ready.
        injectDependencies();
        resetPasswordPresenter.attachView(this);
        resetPasswordPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        // The subscription ends before the view is detached and its views are unbound.
        resetPasswordPresenter.unsubscribe();
        resetPasswordPresenter.detachView(this);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void injectDependencies() {
        ToRoundApp.from(this).getAppComponent().injectResetPasswordActivity(this);
    }

    void onEmailChanged() {
        // The value is trimmed on every change, so surrounding spaces never reach validation or
        // the server.
        email = emailView.getText().toString().trim();
    }

    void onBack() {
        finish();
    }

    void sendRequest() {
        // The e-mail is checked before connectivity, so an invalid address is reported even when
        // offline.
        if (!Validator.isValidEmail(email)) {
            Toast.makeText(this, R.string.message_invalid_email, Toast.LENGTH_LONG).show();
        } else if (!Validator.hasInternetConnection()) {
            Toast.makeText(this, R.string.message_internet_connect_error, Toast.LENGTH_LONG).show();
        } else {
            resetPasswordPresenter.sendRequest(email);
        }
    }

    void forwardResultToView(int code) {
        // Codes other than 111 and 112 are ignored.
        if (code == 111) {
            Toast.makeText(this, R.string.message_reset_password_success, Toast.LENGTH_LONG).show();
            // Only success closes the screen. On 112 the user stays and can correct the address.
            finish();
        } else if (code == 112) {
            Toast.makeText(this, R.string.message_reset_password_fail, Toast.LENGTH_LONG).show();
        }
    }

    //----------------------------  ValueCallback  ----------------------------

    /**
     * The code may come from the socket's thread.
     */
    @Override
    public void onIndexSelected(int code) {
        // The result is posted to the UI thread because Toast and finish must run there.
        runOnUiThread(ResetPasswordActivityRunnable.create(this, code));
    }

    @Override
    public void onTextChanged(String text) {
    }
}
