/*
 * Abstract support-library Fragment base for the app; its onDestroy only calls the superclass.
 */
package com.lorrevik.android.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * BaseFragment
 *
 * Abstract base fragment.
 */

public abstract class BaseFragment extends Fragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
