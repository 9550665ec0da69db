/*
 * Runs the funnel engine under Robolectric and checks how it behaves. Each test builds a Host
 * activity, which adds a Funnel fragment; the fragment runs LoadingScreen on the libGDX Android
 * backend and records every TaskListener callback as a string. The tests then act on
 * FunnelScreen's static state, through balls, world, placeTask, removeBall, changeId,
 * scheduleUpdate and setGravityOff. They move the engine forward by idling the main looper for
 * whole frame periods. Positions are converted between screen pixels and world units with the
 * factor 0.02 that the assertions use.
 */
package com.lorrevik.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.math.Vector2;
import com.lorrevik.android.model.realm.entities.Tasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The funnel as FunnelFragment runs it: LoadingScreen on the backend, the fragment as its TaskListener. */
@RunWith(RobolectricTestRunner.class)
public class FunnelScreenTest {

    /**
     * Hosts the Funnel in a FrameLayout whose id is 1, and ends the activity when the backend
     * calls exit.
     */
    public static class Host extends FragmentActivity implements AndroidFragmentApplication.Callbacks {
        final Funnel funnel = new Funnel();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(1);
            setContentView(frame);
            // commitNow adds the fragment synchronously, so its view exists once setup returns;
            // the container id must match frame.setId(1).
            getSupportFragmentManager().beginTransaction().add(1, funnel).commitNow();
        }

        @Override
        public void exit() {
            finish();
        }
    }

    public static class Funnel extends AndroidFragmentApplication implements TaskListener {
        /**
         * Holds the callbacks in the order they arrive, for example "[reset, selected 5]", so the
         * tests can compare them as one string.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // LoadingScreen gets this fragment as its TaskListener, which is how the callbacks
            // below reach the events list.
            return initializeForView(new LoadingScreen(this, false), new AndroidApplicationConfiguration());
        }

        @Override
        public void onTaskSelected(long taskId) {
            events.add("selected " + taskId);
        }

        @Override
        public void onTaskMoved(long taskId, float hourFrom, float hourTo) {
            events.add("moved " + taskId);
        }

        @Override
        public void onFunnelLoaded() {
            // Recorded as "reset", so every test starts with events equal to "[reset]", as
            // funnelLoadsAndResets asserts.
            events.add("reset");
        }
    }

    private ActivityController<Host> controller;
    private Funnel funnel;

    @Before
    public void start() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before the activity is built, because tilt later looks
        // it up with getDefaultSensor and sends events through it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller = Robolectric.buildActivity(Host.class).setup();
        // Runs the main-looper work that setup posted, including the loading that ends in
        // onFunnelLoaded.
        shadowOf(Looper.getMainLooper()).idle();
        funnel = controller.get().funnel;
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void frames(int n) {
        // Advances the looper clock by n frame periods, so frames(300) idles for 300 times
        // FRAME_MILLIS and lets the physics run that many steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AndroidFragmentApplication.FRAME_MILLIS * n));
    }

    private static BodyEntity ball(long id) {
        // Searches the balls one by one and returns null if no ball has the id; callers chain
        // getBody straight away, so the ball must exist.
        for (BodyEntity ball : FunnelScreen.balls) {
            if (ball.getId() == id) return ball;
        }
        return null;
    }

    private static void place(long id) {
        FunnelScreen.placeTask(new Tasks(id, "Task " + id, 0, "#D93833", 0, 0, 0, 0, true), 0);
    }

    private void touch(int action, Vector2 world) {
        View view = funnel.getView();
        long now = SystemClock.uptimeMillis();
        // Converts world units to view pixels: x is divided by 0.02, and y is flipped from the
        // view's bottom because world y grows upwards. For example, world (2, 3) on a view 1000
        // pixels tall gives pixel (100, 850).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, world.x / 0.02f, view.getHeight() - world.y / 0.02f, 0));
    }

    @Test
    public void funnelLoadsAndResets() {
        assertEquals("[reset]", funnel.events.toString());
        assertEquals(0, FunnelScreen.balls.size);
        assertNotNull(Assets.findRegion("left"));
        assertNotNull(Assets.findRegion("right"));
    }

    @Test
    public void placedTaskFallsIntoTheFunnel() {
        place(7);
        frames(1);
        // After one frame the ball is still in the upper half of the screen, so it starts high and
        // falls.
        assertTrue(ball(7).getBody().getPosition().y > BaseScreen.screenHeight / 2 * 0.02f);
        frames(300);
        Vector2 position = ball(7).getBody().getPosition();
        // After 300 frames the ball rests low in the funnel: below one eighth of the screen
        // height, between width/2.5 and width/1.65 across, and with a speed within 0.05 of zero.
        assertTrue(position.y > 0 && position.y < BaseScreen.screenHeight / 8 * 0.02f);
        assertTrue(position.x > BaseScreen.screenWidth / 2.5f * 0.02f && position.x < BaseScreen.screenWidth / 1.65f * 0.02f);
        assertEquals(0, ball(7).getBody().getLinearVelocity().len(), 0.05f);
    }

    @Test
    public void removeBallAndChangeIdActOnTheirBall() {
        place(1);
        place(2);
        frames(1);
        // The count is taken after both balls exist, so the check below shows that removeBall
        // destroyed exactly one body.
        int bodies = FunnelScreen.world.getBodyCount();
        assertTrue(FunnelScreen.changeId(2, 20));
        assertTrue(FunnelScreen.removeBall(1));
        frames(1);
        assertEquals(1, FunnelScreen.balls.size);
        assertEquals(20, FunnelScreen.balls.get(0).getId());
        assertEquals(bodies - 1, FunnelScreen.world.getBodyCount());
        // Fails because the remaining ball now carries id 20, not 2.
        assertFalse(FunnelScreen.removeBall(2));
    }

    private static boolean onScreen(long id) {
        Vector2 p = ball(id).getBody().getPosition();
        // Counts space up to three screen heights as on screen, so a ball dropped in from above
        // the top still passes.
        return p.x > 0 && p.x < BaseScreen.screenWidth * 0.02f && p.y > 0 && p.y < BaseScreen.screenHeight * 3 * 0.02f;
    }

    @Test
    public void ballsOffScreenAreDroppedAgainWithoutTheirOldBody() {
        place(8);
        place(9);
        frames(1);
        int bodies = FunnelScreen.world.getBodyCount();
        // Moves ball 8 below the bottom edge and ball 9 past the right edge.
        ball(8).getBody().setTransform(BaseScreen.screenWidth / 2 * 0.02f, -5, 0);
        ball(9).getBody().setTransform(BaseScreen.screenWidth * 0.02f + 5, BaseScreen.screenHeight * 0.02f, 0);
        frames(2);
        // An unchanged body count means that each ball's old body was destroyed when it was
        // dropped again.
        assertEquals(bodies, FunnelScreen.world.getBodyCount());
        assertTrue(onScreen(8) && onScreen(9));
    }

    @Test
    public void placingAnOffScreenBallAgainBringsItBackOnScreen() {
        place(3);
        place(4);
        frames(1);
        ball(3).getBody().setTransform(BaseScreen.screenWidth / 2 * 0.02f, -5, 0);
        ball(4).getBody().setTransform(BaseScreen.screenWidth * 0.02f + 5, BaseScreen.screenHeight * 0.02f, 0);
        // Placing an id that already has a ball must bring that ball back, not add a second one.
        place(3);
        place(4);
        frames(1);
        assertTrue(onScreen(3) && onScreen(4));
    }

    @Test
    public void doneBallAboveTheSlopeIsPushedToTheNearerSide() {
        place(10);
        frames(1);
        // right of the middle, high above the slope
        ball(10).getBody().setTransform(BaseScreen.screenWidth * 0.7f * 0.02f, BaseScreen.screenHeight * 0.9f * 0.02f, 0);
        // The update is task 10 again with one field changed from 0 to 1, the change that the test
        // name calls done.
        FunnelScreen.scheduleUpdate(new Tasks(10, "Task 10", 0, "#D93833", 0, 0, 1, 0, true));
        frames(1);
        // The ball sits at 0.7 of the width, so the nearer side is the right one; a positive x
        // speed of about 10 (within 0.5) shows the push went that way.
        assertEquals(10, ball(10).getBody().getLinearVelocity().x, 0.5f);
    }

    @Test
    public void tapOnABallSelectsItsTask() {
        place(5);
        // Lets the ball settle, so its position is the same at the down touch and at the up touch.
        frames(300);
        touch(MotionEvent.ACTION_DOWN, ball(5).getBody().getPosition());
        touch(MotionEvent.ACTION_UP, ball(5).getBody().getPosition());
        frames(1);
        assertEquals("[reset, selected 5]", funnel.events.toString());
    }

    @Test
    public void longPressOnABallMovesItsTask() throws InterruptedException {
        place(6);
        frames(300);
        touch(MotionEvent.ACTION_DOWN, ball(6).getBody().getPosition());
        // Sleeps 10 ms of real time and runs one frame on each round, for at most 150 rounds, and
        // stops as soon as a second event follows reset.
        for (int i = 0; i < 150 && funnel.events.size() < 2; i++) {
            Thread.sleep(10);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, ball(6).getBody().getPosition());
        frames(1);
        assertEquals("[reset, moved 6]", funnel.events.toString());
    }

    @Test
    public void gravityFollowsTheTiltUnlessTurnedOff() {
        tilt(4, 9);
        frames(1);
        // A tilt of (4, 9) gives gravity (-20, -45): x changes sign, and both values are scaled by
        // 5. While gravity is off, a new tilt leaves it unchanged; turning it back on sets it to
        // (0, -20).
        assertEquals(new Vector2(-20, -45), FunnelScreen.world.getGravity());
        FunnelScreen.setGravityOff(true);
        tilt(-4, 9);
        frames(1);
        assertEquals(new Vector2(-20, -45), FunnelScreen.world.getGravity());
        FunnelScreen.setGravityOff(false);
        assertEquals(new Vector2(0, -20), FunnelScreen.world.getGravity());
    }

    private static void tilt(float x, float y) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Sends an accelerometer reading (x, y, 0) to every listener registered with the shadow
        // SensorManager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 0}).build());
    }
}
