/*
 * Sends Crashlytics an AssertionError made from the message plus the configured user id and login,
 * and logs to Timber instead if sending throws.
 */
package com.lorrevik.android.util;

import com.crashlytics.android.Crashlytics;
import timber.log.Timber;

public class CrashReporter {

    public static void reportAssertion(String message) {

        try {
            Crashlytics.logException(new AssertionError(message + " user_id = " + AppConfig.userId + " user_login = " + AppConfig.userLogin));
        } catch (Exception e) {
            Timber.d("Exception in assertion error = " + e);
        }
    }

}
