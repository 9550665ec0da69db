package com.lorrevik.android.engine;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.q;

/**
 * Query callback storing the first fixture containing the shared touch point into the static hit
 * body.
 */
final class HitTestCallback implements q {
    /**
     * Called for a fixture that could contain the point.
     */
    @Override
    public boolean a(Fixture fixture) {
        boolean continueQuery;
        if (fixture.a(FunnelScreen.touchPoint.a, FunnelScreen.touchPoint.b)) {
            FunnelScreen.hitBody = fixture.b();
            // if the hit point is inside the fixture of the body
            // we report it
            continueQuery = false;
        } else {
            continueQuery = true;
        }
        return continueQuery;
    }
}
