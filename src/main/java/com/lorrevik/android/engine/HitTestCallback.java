package com.lorrevik.android.engine;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

/**
 * Query callback storing the first fixture containing the shared touch point into the static hit
 * body.
 */
final class HitTestCallback implements QueryCallback {
    /**
     * Called for a fixture that could contain the point.
     */
    @Override
    public boolean reportFixture(Fixture fixture) {
        boolean continueQuery;
        if (fixture.testPoint(FunnelScreen.touchPoint.x, FunnelScreen.touchPoint.y)) {
            FunnelScreen.hitBody = fixture.getBody();
            // if the hit point is inside the fixture of the body
            // we report it
            continueQuery = false;
        } else {
            continueQuery = true;
        }
        return continueQuery;
    }
}
