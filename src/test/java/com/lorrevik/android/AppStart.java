package com.lorrevik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevik.android.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SyncServer;

/**
 * The README's start, not a test: runs the app from its launcher with the server stand-in and
 * prints the first screen, its activity and the texts that show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        try (SyncServer server = SyncServer.start(0)) {
            AppConfig.serverUrl = server.url();
            // Pings go to this machine, so the connection check needs no outside network.
            AppConfig.pingHost = "127.0.0.1";
            Intent next = StartTest.launch();
            // The launcher's intent names the next activity. setup() takes it through create,
            // start and resume.
            Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            // Runs posted main-looper work so the printed screen has settled.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("First screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden or off-screen view is skipped together with all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints the hint in brackets.
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
