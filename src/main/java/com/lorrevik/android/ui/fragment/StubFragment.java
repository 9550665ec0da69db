/*
 * libGDX fragment that renders a GameScreen and satisfies TaskListener with empty callbacks, so
 * task selection, task moves and load notifications have no effect.
 */
package com.lorrevik.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevik.android.engine.GameScreen;
import com.lorrevik.android.engine.TaskListener;

/**
 * StubFragment
 *
 * LibGDX fragment that ignores task events
 */

public class StubFragment extends com.badlogic.gdx.backends.android.AndroidFragmentApplication
        implements TaskListener {

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        timber.log.Timber.d("onCreateView");
        com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        // The configuration stays local with libGDX defaults and is used only to build the view.
        return initializeForView(new GameScreen(), config);
    }

    @Override
    public void onTaskSelected(long id) {

    }

    @Override
    public void onTaskMoved(long id, float x, float y) {

    }

    @Override
    public void onFunnelLoaded() {

    }
}
