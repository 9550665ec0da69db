package com.lorrevik.android.engine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import debug.log.Logger;

/**
 * Entry game: loads assets, then shows either the funnel intro or the world directly.
 */
public class LoadingScreen extends Game implements Screen {
    public TaskListener listener;
    boolean skipIntro = false;
    private com.badlogic.gdx.graphics.g2d.l batch;
    private com.badlogic.gdx.graphics.k camera;

    public LoadingScreen() {

    }

    /**
     * When skipTutorial is true, create() goes straight to WorldScreen instead of FunnelScreen.
     */
    public LoadingScreen(TaskListener listener, boolean skipTutorial) {
        Logger.a("Loading");
        this.listener = listener;
        this.skipIntro = skipTutorial;
    }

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
        // The batch takes the camera's combined matrix.
        batch.b(camera.f);

        // Assets are loaded before any screen is created, because screens may look up regions.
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
    public void d_() {
        Logger.a("show");
    }

    @Override
    public void f() {
        Logger.a("hide");
        // Hiding the screen disposes of it, so the batch cannot be reused after that.
        e();
    }

    @Override
    public void c() {
        Logger.a("pause");
    }

    @Override
    public void d() {
        Logger.a("resume");
    }

    @Override
    public void e() {
        Logger.a("dispose");
        batch.c();
    }
}
