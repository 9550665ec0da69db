package com.lorrevik.android.engine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import debug.log.Logger;

/**
 * Minimal game that loads assets and opens WorldScreen. It has no intro and no listener.
 */
public class GameScreen extends Game implements Screen {
    private com.badlogic.gdx.graphics.g2d.l batch;
    private com.badlogic.gdx.graphics.k camera;

    @Override
    public void render(float delta) {
        Gdx.g.glClearColor(1, 1, 1, 1);
        Gdx.g.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void a() {
        Logger.a("create");
        camera = new com.badlogic.gdx.graphics.k();
        batch = new com.badlogic.gdx.graphics.g2d.l();
        batch.b(camera.f);

        Assets.load();

        setScreen(new WorldScreen());
    }

    @Override
    public void d_() {

    }

    @Override
    public void f() {

    }

    @Override
    public void e() {
        Logger.a("dispose");
        // Releases the batch created in a(). Calling this before a() would fail because batch is
        // still null.
        batch.c();
    }
}
