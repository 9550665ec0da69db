/*
 * Listens for a socket event, parses its first argument as JSON and publishes one of two integer
 * codes on the handler's rxBus, depending on whether the result status is "Success".
 */
package com.lorrevik.android.model.network.socket;

import android.os.Process;
import com.google.gson.JsonParser;
import io.socket.emitter.Emitter;
import timber.log.Timber;

class ResetPasswordCallback implements Emitter.Listener {
    final SocketEventHandler manager;

    ResetPasswordCallback(SocketEventHandler manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object... args) {
        // Lowers the priority of whichever thread delivers the event, so the parsing below runs at
        // background priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        final JsonParser parser = new JsonParser();

        Timber.d("args onResetPassword = " + args[0]);
        // The argument must be a JSON object holding a "result" object with a "status" field,
        // otherwise the chain throws before anything is published. The comparison is
        // case-sensitive, so "success" sends 112.
        if (parser.parse(args[0].toString()).getAsJsonObject().getAsJsonObject("result").get("status").getAsString().equals("Success")) {
            // reset password succeeded
            manager.rxBus.publishMessage(111);

        } else {
            // reset password failed
            manager.rxBus.publishMessage(112);
        }
    }
}
