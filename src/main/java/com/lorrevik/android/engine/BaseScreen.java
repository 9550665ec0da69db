package com.lorrevik.android.engine;

import com.badlogic.gdx.q;
import com.badlogic.gdx.t;

/**
 * Base for screens; the stages, camera and viewport are static, so every new instance replaces the
 * ones shared by all screens.
 */
public abstract class BaseScreen implements q,t {
    protected static com.badlogic.gdx.f.a.h uiStage;
    protected static com.badlogic.gdx.f.a.h stage;
    protected static com.badlogic.gdx.graphics.k camera;
    protected static com.badlogic.gdx.graphics.l viewport;
    protected static float screenWidth;
    protected static float screenHeight;

    com.badlogic.gdx.physics.box2d.c_2 world;
    protected boolean paused = false;
    protected com.badlogic.gdx.graphics.g2d.l uiBatch = new com.badlogic.gdx.graphics.g2d.l();
    protected com.badlogic.gdx.graphics.g2d.l worldBatch = new com.badlogic.gdx.graphics.g2d.l();

    private com.badlogic.gdx.utils.b.c_2 worldViewport;

    public BaseScreen() {
        uiStage = new com.badlogic.gdx.f.a.h();
        stage = new com.badlogic.gdx.f.a.h();

        // Screen size is read once here and stored in the static fields; resizing does not update
        // them.
        screenWidth = com.badlogic.gdx.h.a.b().a();
        screenHeight = com.badlogic.gdx.h.a.b().b();
        camera = new com.badlogic.gdx.graphics.k();
        camera.a(false, screenWidth, screenHeight);
        camera.a();
        viewport = new com.badlogic.gdx.graphics.l();
        worldViewport = new com.badlogic.gdx.utils.b.a_2(screenWidth, screenHeight, viewport);

        // Both stages receive input
        com.badlogic.gdx.p multiplexer = new com.badlogic.gdx.p(stage, uiStage);
        // Input goes to the world stage before the UI stage, in the order passed to the
        // multiplexer.
        com.badlogic.gdx.h.d.a(multiplexer);
    }

    // Clear all elements off the screen
    public void clearScreen() {
        uiStage.c();
        stage.c();

        uiBatch.c();
        worldBatch.c();
    }

    /**
     * Called when the screen is resized.
     */
    @Override
    public void a_(int width, int height) {
        // These locals shadow the static size fields, which keep their constructor values.
        int screenWidth = com.badlogic.gdx.h.a.b().a();
        int screenHeight = com.badlogic.gdx.h.a.b().b();

        // Change the OpenGl environment
        com.badlogic.gdx.h.g.glViewport(0, 0, screenWidth, screenHeight);

        // Update the camera to whatever the screen is now
        camera.a();

        // Update the certain viewport to fit the current viewport
        worldViewport.a(screenWidth, screenHeight);

        // Update the UI batch to fit what the camera is now
        uiBatch.b(camera.f);
    }

    @Override
    public void f() {
        // Hiding the screen clears both stages and both batches.
        clearScreen();
    }

    @Override
    public void c() {}
    @Override
    public void d() {}
}
