package com.lorrevik.android.engine;

/**
 * Listener that ignores every contact event; the screen reference is stored but not read.
 */
class EmptyContactListener implements com.badlogic.gdx.physics.box2d.g {
    final FunnelScreen screen;

    EmptyContactListener(FunnelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.physics.box2d.d_2 contact, com.badlogic.gdx.physics.box2d.n impulse) {
    }
    @Override
    public void a(com.badlogic.gdx.physics.box2d.d_2 contact) {
    }
    @Override
    public void b(com.badlogic.gdx.physics.box2d.d_2 contact) {
    }
    @Override
    public void a(com.badlogic.gdx.physics.box2d.d_2 contact, com.badlogic.gdx.physics.box2d.f old) {
    }
}
