/*
 * Draws a task bubble as a coloured ring for WorldScreen. It borrows the screen's shared
 * ShapeRenderer and copies the batch's projection and transform, so the ring lines up with the
 * Box2D world the screen simulates.
 */
package com.lorrevik.android.engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class BubbleActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    final WorldScreen owner;
    float radius;
    String color;

    public BubbleActor(WorldScreen ownerWorldScreen, String color, float radius) {
        this.owner = ownerWorldScreen;
        this.color = color;
        this.radius = radius;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        //OUTER CIRCLE
        owner.shapeRenderer.begin(ShapeType.Filled);
        owner.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        owner.shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

        // color must be a bare hex string, as createBubble prepares it, for Color.valueOf to
        // parse.
        owner.shapeRenderer.setColor(Color.valueOf(color));
        // The 0.02 factor equals WorldScreen's worldScale of 1/50, so the disc matches the body's
        // circle; a radius of 150 draws at 3 units.
        owner.shapeRenderer.circle(this.getX(), this.getY(), (this.radius * 0.02f), 100);

        owner.shapeRenderer.end();

        //HOLES
        owner.shapeRenderer.begin(ShapeType.Filled);
        owner.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        owner.shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

        owner.shapeRenderer.setColor(Color.WHITE);
        // A white disc smaller by baseRadius/10 in world units leaves a ring; with radius 150 and
        // baseRadius 140 the hole is 3 - 0.28 = 2.72 units.
        owner.shapeRenderer.circle(this.getX(), this.getY(), (this.radius * 0.02f) - owner.baseRadius / 10 * 0.02f, 100);

        owner.shapeRenderer.end();
    }
}
