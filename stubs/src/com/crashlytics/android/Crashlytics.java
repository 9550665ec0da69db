// Stand-in for com.crashlytics.android.Crashlytics (a crash report service, not rebuilt here): the
// reported exceptions stay in memory, where a test can read them back.
package com.crashlytics.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Crashlytics {

    public static final List<Throwable> loggedExceptions = new CopyOnWriteArrayList<>();

    /**
     * Kept in memory only, never reported to Crashlytics.
     */
    public static void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
    }
}
