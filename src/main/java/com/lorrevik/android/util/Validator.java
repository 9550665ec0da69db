package com.lorrevik.android.util;

import android.text.TextUtils;
import android.util.Patterns;
import timber.log.Timber;

/**
 * Class contains useful validators
 */
public class Validator {

    /**
     * Check if charSequence is valid email
     *
     * @param target email to check
     * @return true if user email is correct, false if user email is wrong.
     */
    public static boolean isValidEmail(CharSequence target) {
        // Null and empty input are rejected before the pattern is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();

    }

    /**
     * Check is internet connection available
     *
     * @return TRUE if device can ping the socket server, FALSE if can't ping
     */
    public static boolean hasInternetConnection() {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Blocks the calling thread until ping exits; only a zero exit code counts as
            // connected, and any exception returns false.
            Process ping_process_socket = runtime.exec("ping -c 1 " + AppConfig.pingHost);

            int result = -1;
            result = ping_process_socket.waitFor();
            // Releases the process and closes its pipes.
            ping_process_socket.destroy();

            boolean network_status_socket = (result == 0);
            if (network_status_socket) {
                return network_status_socket;
            } else {
                Timber.d("No Internet connection");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception on internet connection = " + e);
        }
        return false;
    }
}
