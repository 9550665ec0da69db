// Stand-in Graphics for the stand-in Android backend: the View's size, the display's density, frames timed by the looper clock.
package com.badlogic.gdx.backends.android;

import android.util.DisplayMetrics;

import com.badlogic.gdx.AbstractGraphics;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.GL31;
import com.badlogic.gdx.graphics.GL32;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.GLVersion;

class StandInGraphics extends AbstractGraphics {
    private GL20 gl20;
    private final DisplayMetrics metrics;
    int width, height;
    private long frameId = -1, lastFrameMillis = -1;
    private float deltaTime;

    StandInGraphics(GL20 gl20, DisplayMetrics metrics) {
        this.gl20 = gl20;
        this.metrics = metrics;
    }

    /** Called at the start of each frame with the main looper's clock. */
    void nextFrame(long nowMillis) {
        deltaTime = lastFrameMillis < 0 ? 0f : (nowMillis - lastFrameMillis) / 1000f;
        lastFrameMillis = nowMillis;
        frameId++;
    }

    @Override public boolean isGL30Available() { return false; }
    @Override public boolean isGL31Available() { return false; }
    @Override public boolean isGL32Available() { return false; }
    @Override public GL20 getGL20() { return gl20; }
    @Override public GL30 getGL30() { return null; }
    @Override public GL31 getGL31() { return null; }
    @Override public GL32 getGL32() { return null; }
    @Override public void setGL20(GL20 gl20) { this.gl20 = gl20; }
    @Override public void setGL30(GL30 gl30) { }
    @Override public void setGL31(GL31 gl31) { }
    @Override public void setGL32(GL32 gl32) { }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public int getBackBufferWidth() { return width; }
    @Override public int getBackBufferHeight() { return height; }
    @Override public int getSafeInsetLeft() { return 0; }
    @Override public int getSafeInsetTop() { return 0; }
    @Override public int getSafeInsetBottom() { return 0; }
    @Override public int getSafeInsetRight() { return 0; }
    @Override public long getFrameId() { return frameId; }
    @Override public float getDeltaTime() { return deltaTime; }
    /**
     * A fixed value in this stub, 1000 / 16 = 62, however slowly frames really run, whereas libGDX
     * counts the frames rendered in the last second.
     */
    @Override public int getFramesPerSecond() { return (int) (1000 / AndroidFragmentApplication.FRAME_MILLIS); }
    @Override public GraphicsType getType() { return GraphicsType.AndroidGL; }
    @Override public GLVersion getGLVersion() { return new GLVersion(com.badlogic.gdx.Application.ApplicationType.Android, "OpenGL ES 2.0", "", ""); }
    @Override public float getPpiX() { return metrics.xdpi; }
    @Override public float getPpiY() { return metrics.ydpi; }
    @Override public float getPpcX() { return metrics.xdpi / 2.54f; }
    @Override public float getPpcY() { return metrics.ydpi / 2.54f; }
    @Override public float getDensity() { return metrics.density; }
    @Override public boolean supportsDisplayModeChange() { return false; }
    @Override public Monitor getPrimaryMonitor() { return null; }
    @Override public Monitor getMonitor() { return null; }
    @Override public Monitor[] getMonitors() { return new Monitor[0]; }
    @Override public DisplayMode[] getDisplayModes() { return new DisplayMode[0]; }
    @Override public DisplayMode[] getDisplayModes(Monitor monitor) { return new DisplayMode[0]; }
    @Override public DisplayMode getDisplayMode() { return null; }
    @Override public DisplayMode getDisplayMode(Monitor monitor) { return null; }
    @Override public boolean setFullscreenMode(DisplayMode displayMode) { return false; }
    @Override public boolean setWindowedMode(int width, int height) { return false; }
    @Override public void setTitle(String title) { }
    @Override public void setUndecorated(boolean undecorated) { }
    @Override public void setResizable(boolean resizable) { }
    @Override public void setVSync(boolean vsync) { }
    @Override public void setForegroundFPS(int fps) { }
    @Override public BufferFormat getBufferFormat() { return new BufferFormat(8, 8, 8, 0, 16, 0, 0, false); }
    @Override public boolean supportsExtension(String extension) { return false; }
    /**
     * Ignored in this stub, so rendering stays continuous; libGDX's backend switches the surface
     * to render only on request.
     */
    @Override public void setContinuousRendering(boolean isContinuous) { }
    @Override public boolean isContinuousRendering() { return true; }
    @Override public void requestRendering() { }
    @Override public boolean isFullscreen() { return true; }
    @Override public Cursor newCursor(Pixmap pixmap, int xHotspot, int yHotspot) { return null; }
    @Override public void setCursor(Cursor cursor) { }
    @Override public void setSystemCursor(Cursor.SystemCursor systemCursor) { }
}
