/*
 * Input processor that ends a drag on a FunnelScreen: when a touch is lifted it destroys the
 * screen's mouse joint, and it returns false for every event it overrides so other processors
 * still receive them.
 */
package com.lorrevik.android.engine;

class MouseJointReleaseProcessor extends EmptyInputProcessor {
    final FunnelScreen screen;

    MouseJointReleaseProcessor(FunnelScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Called when a finger was lifted or a mouse button was released.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // destroy the mouse joint
        if (screen.mouseJoint != null) {
            FunnelScreen.world.destroyJoint(screen.mouseJoint);
            // Clearing the field stops a second touchUp from destroying the same joint again.
            screen.mouseJoint = null;
        }
        return false;
    }
}
