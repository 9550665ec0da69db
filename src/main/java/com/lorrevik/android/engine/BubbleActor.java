package com.lorrevik.android.engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * Same ring drawing as CircleActor, but it takes the renderer and base radius from its owning
 * WorldScreen.
 */
public class BubbleActor extends com.badlogic.gdx.f.a.b_2 {
    final WorldScreen owner;
    float radius;
    String color;

    public BubbleActor(WorldScreen ownerWorldScreen, String color, float radius) {
        this.owner = ownerWorldScreen;
        this.color = color;
        this.radius = radius;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        //OUTER CIRCLE
        owner.shapeRenderer.a(ShapeType.Filled);
        // Uses the batch's projection and transform so the ring lines up with the physics camera.
        owner.shapeRenderer.a(batch.b());
        owner.shapeRenderer.b(batch.d());

        owner.shapeRenderer.setColor(Color.valueOf(color));
        owner.shapeRenderer.circle(this.i(), this.j(), (this.radius * 0.02f), 100);

        owner.shapeRenderer.b();

        //HOLES
        owner.shapeRenderer.a(ShapeType.Filled);
        owner.shapeRenderer.a(batch.b());
        owner.shapeRenderer.b(batch.d());

        owner.shapeRenderer.setColor(Color.c);
        // The ring thickness is a tenth of the owner's baseRadius, in world units.
        owner.shapeRenderer.circle(this.i(), this.j(), (this.radius * 0.02f) - owner.baseRadius / 10 * 0.02f, 100);

        owner.shapeRenderer.b();
    }
}
