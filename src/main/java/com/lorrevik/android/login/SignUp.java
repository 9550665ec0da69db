/*
 * Registration screen that reuses the sign-in layout, hides the reset-password link and swaps in
 * sign-up hint text. Taps on the enter layout, password edits and delayed work are handled by
 * SignUpEnterListener, PasswordWatcher and DelayedTask, each built with this activity. A result
 * code of -1 from onResult returns RESULT_OK with a "registration" extra of true and closes the
 * screen. Back press returns RESULT_CANCELED instead. The Realm opened in onCreate is closed in
 * onDestroy, which also cancels the pending delayedTask.
 */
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
import java.util.Locale;

public class SignUp extends AppCompatActivity implements AuthCallback {
    EditText emailField;
    EditText passwordField;
    TextView hintText;
    LinearLayout enterLayout;
    ProgressDialog progressDialog;
    TextView resetView;
    Realm realm;
    /**
     * Set to true in onDestroy and never reset in this class.
     */
    boolean finished = false;
    String currentText = "";
    Handler delayHandler = new Handler();
    View.OnClickListener enterListener = new SignUpEnterListener(this);
    Runnable delayedTask = new DelayedTask(this);
    boolean registered = false;
    /**
     * Static, so these two values are shared by every SignUp instance and outlive any one of them.
     */
    public static String savedEmail;
    public static String savedPassword;
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target))
            return false;
        else
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Maps the device locale to one of the supported language codes
     * @return "ru" for Russian, Kazakh, Ukrainian, Uzbek, Kyrgyz and Belarusian, "es" for Spanish, else "en"
     */
    static String getLanguageCode() {
        // Takes the first two characters of the default locale's string form, e.g. "kk_KZ" gives
        // "kk", which then maps to "ru".
        String language = Locale.getDefault().toString().substring(0, 2);
        if (language.equals("ru") || language.equals("kk") || language.equals("uk") || language.equals("uz")
                || language.equals("ky") || language.equals("be"))
            return "ru";
        // Only Spanish gets "es", e.g. "es_MX" gives "es"; any unlisted language, such as "de_DE",
        // falls back to "en".
        return language.equals("es") ? "es" : "en";
    }

    @Override
    public final void onResult(int error) {
        // Only -1 counts as success; any other code leaves the screen open and changes nothing
        // here.
        if (error == -1) {
            registered = true;
            Intent intent = new Intent();
            intent.putExtra("registration", true);
            // The result must be set before finish() so that it is delivered to the calling
            // activity.
            setResult(RESULT_OK, intent);
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard through the email field's window token before the activity
            // closes.
            inputManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before finishing, so the caller sees RESULT_CANCELED even though
        // super.onBackPressed() runs afterwards.
        setResult(RESULT_CANCELED, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the sign-in layout, so all view IDs below are the sign-in ones.
        setContentView(R.layout.signin_activity);
        emailField = (EditText) findViewById(R.id.signin_mail);
        passwordField = (EditText) findViewById(R.id.signin_password);
        resetView = (TextView) findViewById(R.id.reset_password);
        // GONE removes the reset link and also frees the space it would take in the layout.
        resetView.setVisibility(View.GONE);
        enterLayout = (LinearLayout) findViewById(R.id.signin_enter_layout);
        enterLayout.setOnClickListener(enterListener);
        hintText = (TextView) findViewById(R.id.text_in_login_field);
        hintText.setText(getResources().getString(R.string.signup_enter_text));
        // If the default Realm cannot be opened, the schema is migrated first and the default Realm
        // is then opened.
        try {
            // On any failure, a config with deleteRealmIfMigrationNeeded is built, migrateRealm is
            // run with Migration, and the default instance is opened again. A
            // FileNotFoundException from the migration is only printed, and an exception from the
            // second open is not caught.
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
        // The watcher is attached only after the views and the Realm are set up.
        passwordField.addTextChangedListener(new PasswordWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        finished = true;
        if (progressDialog != null)
            progressDialog.dismiss();
        // Removes delayedTask if it is still queued, so it cannot run after the activity is
        // destroyed.
        delayHandler.removeCallbacks(delayedTask);
        Log.i ("MY_TAG" , "SignUP DESTROY");
    }
}
