/*
 * Box2D contact listener built with a FunnelScreen it only holds; its four callbacks do nothing,
 * so no contact is filtered or observed and the world solves every collision by its own rules.
 */
package com.lorrevik.android.engine;

class FunnelContactListener implements com.badlogic.gdx.physics.box2d.ContactListener {
    final FunnelScreen screen;

    FunnelContactListener(FunnelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void postSolve(com.badlogic.gdx.physics.box2d.Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
    }
    @Override
    public void beginContact(com.badlogic.gdx.physics.box2d.Contact contact) {
    }
    @Override
    public void endContact(com.badlogic.gdx.physics.box2d.Contact contact) {
    }
    @Override
    public void preSolve(com.badlogic.gdx.physics.box2d.Contact contact, com.badlogic.gdx.physics.box2d.Manifold old) {
    }
}
