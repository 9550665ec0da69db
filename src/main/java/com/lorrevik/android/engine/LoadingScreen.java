/*
 * A libGDX Game that picks the engine's first screen. create builds a batch, loads the shared
 * atlas, then opens a FunnelScreen built with this instance, or goes straight to WorldScreen when
 * skipIntro is set. Its own render(float) only clears to white, and hiding it also disposes it.
 */
package com.lorrevik.android.engine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import timber.log.Timber;

public class LoadingScreen extends Game implements Screen {
    /**
     * Host callbacks; the no-argument constructor leaves this null.
     */
    public TaskListener listener;
    /**
     * Defaults to false, so an instance built with the no-argument constructor always starts with
     * FunnelScreen.
     */
    boolean skipIntro = false;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    private com.badlogic.gdx.graphics.OrthographicCamera camera;

    public LoadingScreen() {

    }

    public LoadingScreen(TaskListener listener, boolean skipTutorial) {
        Timber.d("Loading");
        this.listener = listener;
        this.skipIntro = skipTutorial;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void create() {
        Timber.d("create");
        camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        batch.setProjectionMatrix(camera.combined);

        Assets.load();

        if (!skipIntro)
            setScreen(new FunnelScreen(this));
        else
            setScreen(new WorldScreen());


    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Timber.d("show");
    }

    @Override
    public void hide() {
        Timber.d("hide");
        // Hiding disposes the batch, so after hide the batch is gone even if show is called again.
        dispose();
    }

    @Override
    public void pause() {
        Timber.d("pause");
    }

    @Override
    public void resume() {
        Timber.d("resume");
    }

    @Override
    public void dispose() {
        Timber.d("dispose");
        // batch exists only after create has run.
        batch.dispose();
    }
}
