package com.lorrevik.android.engine;

import com.badlogic.gdx.InputProcessor;

/**
 * Input processor that ignores every event. Each handler returns false, so events pass on to any
 * other processor.
 */
public class EmptyInputProcessor implements InputProcessor {
    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }
}
