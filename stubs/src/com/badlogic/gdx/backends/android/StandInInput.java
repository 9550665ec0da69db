// Stand-in Input for the stand-in Android backend: the View's touches, queued and handed to the input processor each frame.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.AbstractInput;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches are queued on the UI thread and handed on at the start of the next frame, as libGDX's
 * Android input does; coordinates are View pixels, y down. The accelerometer is the device's
 * (through SensorManager, while the fragment is resumed); there are no other sensors, keys or
 * vibrator.
 */
class StandInInput extends AbstractInput implements SensorEventListener {
    private static final int DOWN = 0, UP = 1, DRAGGED = 2, POINTERS = 20;

    private final int[] x = new int[POINTERS], y = new int[POINTERS];
    private final int[] deltaX = new int[POINTERS], deltaY = new int[POINTERS];
    private final boolean[] touched = new boolean[POINTERS];
    private final List<long[]> queue = new ArrayList<>(); // {type, x, y, pointer, time in nanoseconds}
    private InputProcessor processor;
    private boolean justTouched;
    private long currentEventTime;
    private final float[] accelerometer = new float[3];
    private final SensorManager sensors;

    StandInInput(Context context) {
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    void registerSensors() {
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    void unregisterSensors() {
        sensors.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, accelerometer, 0, 3);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    boolean onTouch(MotionEvent e) {
        int index = e.getActionIndex();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: case MotionEvent.ACTION_POINTER_DOWN:
                enqueue(DOWN, e.getX(index), e.getY(index), e.getPointerId(index));
                break;
            case MotionEvent.ACTION_UP: case MotionEvent.ACTION_POINTER_UP: case MotionEvent.ACTION_CANCEL:
                enqueue(UP, e.getX(index), e.getY(index), e.getPointerId(index));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < e.getPointerCount(); i++) enqueue(DRAGGED, e.getX(i), e.getY(i), e.getPointerId(i));
                break;
            default:
                return false;
        }
        return true;
    }

    private void enqueue(int type, float x, float y, int pointer) {
        // This stub uses the raw Android pointer id as the slot and drops ids of 20 or more,
        // whereas libGDX's Android input maps each pointer to the lowest free slot.
        if (pointer >= POINTERS) return;
        synchronized (queue) {
            queue.add(new long[] {type, (int) x, (int) y, pointer, SystemClock.uptimeMillis() * 1_000_000L});
        }
    }

    void processEvents() {
        List<long[]> events;
        synchronized (queue) {
            events = new ArrayList<>(queue);
            queue.clear();
        }
        justTouched = false;
        for (long[] event : events) {
            int p = (int) event[3];
            currentEventTime = event[4];
            deltaX[p] = (int) event[1] - x[p];
            deltaY[p] = (int) event[2] - y[p];
            x[p] = (int) event[1];
            y[p] = (int) event[2];
            if (event[0] == DOWN) {
                touched[p] = justTouched = true;
                deltaX[p] = deltaY[p] = 0;
                if (processor != null) processor.touchDown(x[p], y[p], p, Buttons.LEFT);
            } else if (event[0] == UP) {
                touched[p] = false;
                if (processor != null) processor.touchUp(x[p], y[p], p, Buttons.LEFT);
            } else if (processor != null) {
                processor.touchDragged(x[p], y[p], p);
            }
        }
    }

    @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
    @Override public InputProcessor getInputProcessor() { return processor; }
    @Override public long getCurrentEventTime() { return currentEventTime; }
    @Override public int getMaxPointers() { return POINTERS; }
    @Override public int getX() { return x[0]; }
    @Override public int getX(int pointer) { return x[pointer]; }
    @Override public int getDeltaX() { return deltaX[0]; }
    @Override public int getDeltaX(int pointer) { return deltaX[pointer]; }
    @Override public int getY() { return y[0]; }
    @Override public int getY(int pointer) { return y[pointer]; }
    @Override public int getDeltaY() { return deltaY[0]; }
    @Override public int getDeltaY(int pointer) { return deltaY[pointer]; }
    @Override public boolean isTouched() { for (boolean t : touched) if (t) return true; return false; }
    @Override public boolean justTouched() { return justTouched; }
    @Override public boolean isTouched(int pointer) { return touched[pointer]; }
    @Override public float getPressure() { return getPressure(0); }
    /**
     * Only 1 or 0 in this stub, whereas libGDX reports the pressure that MotionEvent measured.
     */
    @Override public float getPressure(int pointer) { return touched[pointer] ? 1f : 0f; }
    @Override public boolean isButtonPressed(int button) { return button == Buttons.LEFT && isTouched(); }
    @Override public boolean isButtonJustPressed(int button) { return button == Buttons.LEFT && justTouched; }
    @Override public float getAccelerometerX() { return accelerometer[0]; }
    @Override public float getAccelerometerY() { return accelerometer[1]; }
    @Override public float getAccelerometerZ() { return accelerometer[2]; }
    @Override public float getGyroscopeX() { return 0; }
    @Override public float getGyroscopeY() { return 0; }
    @Override public float getGyroscopeZ() { return 0; }
    @Override public float getAzimuth() { return 0; }
    @Override public float getPitch() { return 0; }
    @Override public float getRoll() { return 0; }
    @Override public void getRotationMatrix(float[] matrix) { }
    /**
     * Both overloads do nothing in this stub, so the listener is never called, whereas libGDX's
     * backend shows a text-input dialog.
     */
    @Override public void getTextInput(TextInputListener listener, String title, String text, String hint) { }
    @Override public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) { }
    @Override public void setOnscreenKeyboardVisible(boolean visible) { }
    @Override public void setOnscreenKeyboardVisible(boolean visible, OnscreenKeyboardType type) { }
    @Override public void vibrate(int milliseconds) { }
    @Override public void vibrate(int milliseconds, boolean fallback) { }
    @Override public void vibrate(int milliseconds, int amplitude, boolean fallback) { }
    @Override public void vibrate(VibrationType vibrationType) { }
    /**
     * Returns false for the accelerometer even when the device has one, unlike libGDX, which
     * reports whether it is available.
     */
    @Override public boolean isPeripheralAvailable(Peripheral peripheral) { return peripheral == Peripheral.MultitouchScreen; }
    @Override public int getRotation() { return 0; }
    @Override public Orientation getNativeOrientation() { return Orientation.Portrait; }
    @Override public void setCursorCatched(boolean catched) { }
    @Override public boolean isCursorCatched() { return false; }
    @Override public void setCursorPosition(int x, int y) { }
}
