/*
 * Base for the game's screens: the constructor builds two scene2d stages, an orthographic camera
 * sized to the current window and a perspective camera inside a FitViewport, then routes input to
 * both stages. The stages, cameras and size fields are static, so every subclass shares them and
 * each new screen replaces the previous set. resize re-fits the camera, viewport and UI batch, and
 * hide disposes the stages and batches through clearScreen.
 */
package com.lorrevik.android.engine;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

public abstract class BaseScreen implements InputProcessor,Screen {
    /**
     * Shared across all instances; constructing any screen overwrites these references.
     */
    protected static com.badlogic.gdx.scenes.scene2d.Stage uiStage;
    protected static com.badlogic.gdx.scenes.scene2d.Stage stage;
    protected static com.badlogic.gdx.graphics.OrthographicCamera camera;
    protected static com.badlogic.gdx.graphics.PerspectiveCamera viewportCamera;
    protected static float screenWidth;
    protected static float screenHeight;

    com.badlogic.gdx.physics.box2d.Box2DDebugRenderer debugRenderer;
    protected boolean paused = false;
    protected com.badlogic.gdx.graphics.g2d.SpriteBatch uiBatch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
    protected com.badlogic.gdx.graphics.g2d.SpriteBatch worldBatch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();

    private com.badlogic.gdx.utils.viewport.Viewport worldViewport;

    public BaseScreen() {
        uiStage = new com.badlogic.gdx.scenes.scene2d.Stage();
        stage = new com.badlogic.gdx.scenes.scene2d.Stage();

        screenWidth = com.badlogic.gdx.Gdx.app.getGraphics().getWidth();
        screenHeight = com.badlogic.gdx.Gdx.app.getGraphics().getHeight();
        camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        camera.setToOrtho(false, screenWidth, screenHeight);
        camera.update();
        viewportCamera = new com.badlogic.gdx.graphics.PerspectiveCamera();
        worldViewport = new com.badlogic.gdx.utils.viewport.FitViewport(screenWidth, screenHeight, viewportCamera);

        // Both stages receive input
        com.badlogic.gdx.InputMultiplexer multiplexer = new com.badlogic.gdx.InputMultiplexer(stage, uiStage);
        // Replaces any previous input processor; the world stage sees each event before the UI
        // stage, and this screen's own InputProcessor methods are not registered here.
        com.badlogic.gdx.Gdx.input.setInputProcessor(multiplexer);
    }

    // Clear all elements off the screen
    public void clearScreen() {
        // Because the stages are static, this disposes the ones made by the most recently
        // constructed screen; they cannot be used again afterwards.
        uiStage.dispose();
        stage.dispose();

        uiBatch.dispose();
        worldBatch.dispose();
    }

    /**
     * Called when the screen is resized.
     */
    @Override
    public void resize(int width, int height) {
        // These locals shadow the static fields, which keep their construction-time values; the
        // width and height arguments are not used.
        int screenWidth = com.badlogic.gdx.Gdx.app.getGraphics().getWidth();
        int screenHeight = com.badlogic.gdx.Gdx.app.getGraphics().getHeight();

        // Change the OpenGl environment
        com.badlogic.gdx.Gdx.gl.glViewport(0, 0, screenWidth, screenHeight);

        // Update the camera to whatever the screen is now
        camera.setToOrtho(false, screenWidth, screenHeight);
        camera.update();

        // Update the certain viewport to fit the current viewport
        worldViewport.update(screenWidth, screenHeight);

        // Update the UI batch to fit what the camera is now
        uiBatch.setProjectionMatrix(camera.combined);
    }

    @Override
    public void hide() {
        // Disposes the stages and batches on every hide.
        clearScreen();
    }

    @Override
    public void pause() {}
    @Override
    public void resume() {}
    @Override
    public void dispose() {}
    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
