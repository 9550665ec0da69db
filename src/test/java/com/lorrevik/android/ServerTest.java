package com.lorrevik.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrevik.android.util.AppConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import server.SyncServer;

/** A test class that talks to the server stand-in, started on a free port for the class. */
public abstract class ServerTest {

    protected static SyncServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = SyncServer.start(0);
        AppConfig.pingHost = "127.0.0.1";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** Runs the main looper until the condition holds (replies come on the socket's threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Idles before checking, so a condition that already holds returns without sleeping;
            // the loop gives up after about 500 rounds of 10 ms.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
