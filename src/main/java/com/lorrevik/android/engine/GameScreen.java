/*
 * A libGDX Game that is also a Screen. create builds a camera and a batch, loads the shared atlas
 * and hands control to a new WorldScreen. Its own render(float) only clears the frame to white.
 */
package com.lorrevik.android.engine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import timber.log.Timber;

public class GameScreen extends Game implements Screen {
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    private com.badlogic.gdx.graphics.OrthographicCamera camera;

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

        // The atlas is loaded before setScreen, because setScreen shows the WorldScreen at once.
        Assets.load();

        setScreen(new WorldScreen());
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        Timber.d("dispose");
        // Releases the batch created in create(). Calling this before create() would fail because batch is
        // still null.
        batch.dispose();
    }
}
