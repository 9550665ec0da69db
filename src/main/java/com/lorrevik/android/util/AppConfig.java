package com.lorrevik.android.util;

/**
 * Values shared across the app for the running session: the client id the server gave, the
 * signed-in user, the device's imei and locale sent with sign-in, and the factors between the
 * task size slider, the funnel radius and the server radius.
 */
public class AppConfig {

    public static final float TASK_SIZE_FACTOR = 1f;

    /**
     * Empty until a sign-in succeeds; the socket's personal channel is named after it.
     */
    public static String clientId = "";
    /**
     * Null until set, unlike clientId, which starts empty.
     */
    public static String authToken;
    public static String userId;
    public static String userLogin;
    public static String imei;
    public static String locale;
    /**
     * At 1 the server radius and the funnel radius are taken as equal until this is changed.
     */
    public static double radiusScale = 1;
    public static float radiusFactor = TASK_SIZE_FACTOR;

    /**
     * The sync server: the sockets connect to it. Runs and tests set it to the server stand-in on
     * this machine.
     */
    public static String serverUrl = "https://socket.sync.example:444/";

    /**
     * The host that Validator pings to tell whether there is a connection. Runs and tests set it
     * to this machine.
     */
    public static String pingHost = "socket.service.example";
}
