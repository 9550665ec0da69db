package com.lorrevik.android.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * BaseActivity
 *
 * Base of the app's AppCompat screens. It has no injected fields; each screen fills its own from
 * onCreate through injectDependencies.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Asks the app component to fill this screen's injected fields.
     */
    protected abstract void injectDependencies();
}
