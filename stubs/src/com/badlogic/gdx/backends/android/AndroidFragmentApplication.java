// Stand-in for libGDX's Android backend AndroidFragmentApplication: no GL thread, the main looper drives the game.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * A fragment that runs an {@link ApplicationListener} on a plain View: once the View is laid out
 * the listener gets create() and resize(), then render() every {@link #FRAME_MILLIS} on the main
 * looper, after the posted runnables and the queued touches; pause, resume and dispose follow the
 * fragment. Gdx.gl is {@link StandInGL20}, which draws nothing.
 */
public class AndroidFragmentApplication extends Fragment implements Application {
    static {
        GdxNativesLoader.load();
    }

    /** The host (activity or parent fragment) gets the application's exit. */
    public interface Callbacks {
        void exit();
    }

    public static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Array<Runnable> runnables = new Array<>();
    private final Array<LifecycleListener> lifecycleListeners = new Array<>();
    private ApplicationListener listener;
    private StandInGraphics graphics;
    private StandInInput input;
    private StandInFiles files;
    private Callbacks callbacks;
    private ApplicationLogger logger;
    private int logLevel = LOG_INFO;
    private boolean created, resumed, firstResume = true, disposed, looping;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) callbacks = (Callbacks) context;
        else if (getParentFragment() instanceof Callbacks) callbacks = (Callbacks) getParentFragment();
        else throw new RuntimeException("Missing AndroidFragmentApplication.Callbacks. Please implement "
                + "AndroidFragmentApplication.Callbacks on the parent activity or fragment.");
    }

    /**
     * The config argument is never read in this stub, whereas libGDX's backend reads the
     * AndroidApplicationConfiguration, for example to decide whether to use the accelerometer.
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        created = false;
        graphics = new StandInGraphics(StandInGL20.create(), getResources().getDisplayMetrics());
        input = new StandInInput(getActivity());
        files = new StandInFiles();
        setGdx();
        return new View(getActivity()) {
            @Override
            protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                if (w > 0 && h > 0) handler.post(() -> surfaceChanged(w, h));
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return input.onTouch(event);
            }
        };
    }

    private void setGdx() {
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.gl = graphics.getGL20();
        Gdx.gl20 = graphics.getGL20();
        Gdx.gl30 = null;
    }

    private void surfaceChanged(int width, int height) {
        if (disposed) return;
        graphics.width = width;
        graphics.height = height;
        setGdx();
        if (!created) {
            listener.create();
            created = true;
        }
        listener.resize(width, height);
        if (resumed) startLoop();
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!looping) return;
            graphics.nextFrame(SystemClock.uptimeMillis());
            Runnable[] posted;
            synchronized (runnables) {
                posted = runnables.toArray(Runnable.class);
                runnables.clear();
            }
            for (Runnable runnable : posted) runnable.run();
            input.processEvents();
            listener.render();
            if (looping) handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    private void startLoop() {
        if (looping) return;
        looping = true;
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    private void stopLoop() {
        looping = false;
        handler.removeCallbacks(frame);
    }

    private LifecycleListener[] lifecycleListeners() {
        synchronized (lifecycleListeners) {
            return lifecycleListeners.toArray(LifecycleListener.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setGdx();
        resumed = true;
        if (!firstResume && created && !disposed) {
            for (LifecycleListener l : lifecycleListeners()) l.resume();
            listener.resume();
        }
        firstResume = false;
        input.registerSensors();
        if (created) startLoop();
    }

    @Override
    public void onPause() {
        stopLoop();
        input.unregisterSensors();
        resumed = false;
        if (created && !disposed) {
            for (LifecycleListener l : lifecycleListeners()) l.pause();
            listener.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        stopLoop();
        if (created && !disposed) {
            for (LifecycleListener l : lifecycleListeners()) l.dispose();
            listener.dispose();
        }
        disposed = true;
        super.onDestroy();
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return null; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    @Override public Net getNet() { return null; }
    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    @Override public long getNativeHeap() { return android.os.Debug.getNativeHeapAllocatedSize(); }
    /**
     * Throws in this stub, whereas libGDX's backend returns Preferences stored in Android
     * SharedPreferences.
     */
    @Override public Preferences getPreferences(String name) { throw new UnsupportedOperationException("no Preferences in the stand-in backend"); }
    @Override public Clipboard getClipboard() { return null; }

    /** Any thread; the runnable runs on the main looper at the start of the next frame. */
    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override public void exit() { handler.post(() -> callbacks.exit()); }

    @Override
    public void addLifecycleListener(LifecycleListener l) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(l);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener l) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(l, true);
        }
    }

    /**
     * These methods write straight to android.util.Log and ignore the logger passed to
     * setApplicationLogger, whereas libGDX's backend sends them through its ApplicationLogger;
     * getApplicationLogger returns null until one is set.
     */
    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) Log.i(tag, message); }
    @Override public void log(String tag, String message, Throwable e) { if (logLevel >= LOG_INFO) Log.i(tag, message, e); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) Log.e(tag, message); }
    @Override public void error(String tag, String message, Throwable e) { if (logLevel >= LOG_ERROR) Log.e(tag, message, e); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) Log.d(tag, message); }
    @Override public void debug(String tag, String message, Throwable e) { if (logLevel >= LOG_DEBUG) Log.d(tag, message, e); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
    @Override public ApplicationLogger getApplicationLogger() { return logger; }
}
