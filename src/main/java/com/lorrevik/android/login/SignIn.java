package com.lorrevik.android.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevik.android.R;
import com.lorrevik.android.callbacks.AuthCallback;
import com.lorrevik.android.database.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.FileNotFoundException;

/**
 * Main class of entering screen
 */
public class SignIn extends AppCompatActivity implements AuthCallback {
    /**
     * Main sign-in screen; reports RESULT_OK on a successful login and RESULT_CANCELED on back
     * press to the activity that started it.
     */
    EditText emailField;
    EditText passwordField;
    LinearLayout enterLayout;
    ProgressDialog progressDialog;
    TextView resetPasswordView;
    Realm realm;
    /**
     * Set once authorization has failed or the screen is destroyed, so late callbacks can tell the
     * attempt is over.
     */
    boolean finished = false;
    private Handler uiHandler = new Handler();
    Handler delayHandler = new Handler();
    View.OnClickListener resetPasswordListener = new ResetPasswordListener(this);
    View.OnClickListener enterListener = new EnterListener(this);
    /**
     * Posted on delayHandler; it has to be removed on failure and in onDestroy so it never fires
     * against a dead activity.
     */
    Runnable timeoutTask = new TimeoutTask(this);
    boolean resultOk = false;

    /**
     * Function that checks is there was a mistake made by the user during email's inserting
     * @param target email to check
     * @return result of check
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * This function defines further steps in case of success of fail during user's authorization
     * @param error number that represents errors
     */
    @Override
    public final void onResult(int error) {
        // -1 means success; 0 means failure; any other code is ignored here and leaves the timeout
        // pending.
        if (error == -1) {
            resultOk = true;
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before finish so it does not linger over the calling screen.
            inputManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            finish();
        }
        else if (error == 0) {
            finished = true;
            // The failure UI is posted to the main thread because this callback may arrive from
            // another thread.
            runOnUiThread(new SignInFailedTask(this));
            // The failure is already reported, so the pending timeout must not report it a second
            // time.
            delayHandler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Function that receives data from Password Reset window
     * @param requestCode code of requested activity
     * @param resultsCode code of results
     * @param data data that was sent by this window
     */
    @Override
    public void onActivityResult(int requestCode, int resultsCode, Intent data) {
        super.onActivityResult(requestCode, resultsCode, data);
        // Only RESULT_OK fills the field; data is read without a null check, so a RESULT_OK result
        // needs an intent.
        if (resultsCode == RESULT_OK)
            emailField.setText(data.getStringExtra("emailResetPassword"));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
        // The result is set before finish so the caller receives RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_activity);
        emailField = (EditText) findViewById(R.id.signin_mail);
        passwordField = (EditText) findViewById(R.id.signin_password);
        enterLayout = (LinearLayout) findViewById(R.id.signin_enter_layout);
        resetPasswordView = (TextView) findViewById(R.id.reset_password);
        enterLayout.setOnClickListener(enterListener);
        resetPasswordView.setOnClickListener(resetPasswordListener);
        // If the default Realm cannot be opened, the schema is migrated first and the default Realm
        // is then opened.
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            RealmConfiguration config = new RealmConfiguration.Builder(this)
                    .deleteRealmIfMigrationNeeded()
                    .build();
            Log.i ("MY_TAG" , "REALM VERSION" + config.getSchemaVersion());
            try {
                Realm.migrateRealm(config, new Migration());
            } catch (FileNotFoundException h) {
                h.printStackTrace();
            }
            realm = Realm.getDefaultInstance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        finished = true;
        if (progressDialog != null)
            progressDialog.dismiss();
        delayHandler.removeCallbacks(timeoutTask);
        Log.i("MY_TAG", "SignIN DESTROY");
    }
}
