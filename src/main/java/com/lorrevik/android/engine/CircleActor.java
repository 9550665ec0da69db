package com.lorrevik.android.engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * Draws a filled ring: a circle in its own color, then a smaller white-filled disc on top. Radius
 * is scaled by 0.02 to match the 1/50 world scale.
 */
public class CircleActor extends com.badlogic.gdx.f.a.b_2 {
    float radius;
    String color;

    public CircleActor(String color, float radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        //OUTER CIRCLE
        FunnelScreen.shapeRenderer.a(ShapeType.Filled);
        // Copies the batch's matrices so shapes line up with the batch's camera.
        FunnelScreen.shapeRenderer.a(batch.b());
        FunnelScreen.shapeRenderer.b(batch.d());

        FunnelScreen.shapeRenderer.setColor(Color.valueOf(color));
        FunnelScreen.shapeRenderer.circle(this.i(), this.j(), (this.radius * 0.02f), 100);

        FunnelScreen.shapeRenderer.b();

        //HOLES
        FunnelScreen.shapeRenderer.a(ShapeType.Filled);
        FunnelScreen.shapeRenderer.a(batch.b());
        FunnelScreen.shapeRenderer.b(batch.d());

        FunnelScreen.shapeRenderer.setColor(Color.c);
        // The inner disc is smaller by a tenth of the funnel's base radius, which sets the ring's
        // thickness.
        FunnelScreen.shapeRenderer.circle(this.i(), this.j(), (this.radius * 0.02f) - FunnelScreen.baseRadius / 10 * 0.02f, 100);

        FunnelScreen.shapeRenderer.b();
    }
}
