package com.lorrevik.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.ui.login.ui.LoginActivity;

/**
 * SplashActivity
 *
 * The launcher: opens the funnel when a user is stored, the sign-in screen otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only whether user data is stored decides the route. Nothing is checked with the server
        // here.
        boolean loggedIn = new TaskCategoryRepository(getApplication()).getUserData() != null;
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }
}
