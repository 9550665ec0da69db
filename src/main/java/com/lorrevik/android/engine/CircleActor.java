/*
 * Draws the same coloured ring as BubbleActor, but takes the ShapeRenderer and baseRadius from
 * FunnelScreen's static fields. Those fields must be set before any draw call, and every
 * CircleActor shares that one renderer.
 */
package com.lorrevik.android.engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class CircleActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    float radius;
    String color;

    public CircleActor(String color, float radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        //OUTER CIRCLE
        FunnelScreen.shapeRenderer.begin(ShapeType.Filled);
        // Matrices are copied from the batch on each draw so the shapes follow whatever camera the
        // batch currently uses.
        FunnelScreen.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        FunnelScreen.shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

        FunnelScreen.shapeRenderer.setColor(Color.valueOf(color));
        // The radius is scaled by 0.02 into world units; a radius of 100 gives 2 units.
        FunnelScreen.shapeRenderer.circle(this.getX(), this.getY(), (this.radius * 0.02f), 100);

        FunnelScreen.shapeRenderer.end();

        //HOLES
        FunnelScreen.shapeRenderer.begin(ShapeType.Filled);
        FunnelScreen.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        FunnelScreen.shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

        FunnelScreen.shapeRenderer.setColor(Color.WHITE);
        // Subtracting FunnelScreen.baseRadius / 10 in world units cuts a white hole; with radius
        // 100 and baseRadius 50 the hole is 2 - 0.1 = 1.9 units, leaving a 0.1-unit ring.
        FunnelScreen.shapeRenderer.circle(this.getX(), this.getY(), (this.radius * 0.02f) - FunnelScreen.baseRadius / 10 * 0.02f, 100);

        FunnelScreen.shapeRenderer.end();
    }
}
