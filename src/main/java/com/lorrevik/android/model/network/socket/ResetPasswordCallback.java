package com.lorrevik.android.model.network.socket;

import android.os.Process;
import com.google.gson.JsonParser;
import d.a.a_2;
import io.socket.b.b_2;

class ResetPasswordCallback implements b_2 {
    final SocketEventHandler manager;

    ResetPasswordCallback(SocketEventHandler manager) {
        this.manager = manager;
    }

    @Override
    public void a(Object... args) {
        // Priority 10 is Android's background level, keeping this parsing off the foreground's
        // share of CPU.
        Process.setThreadPriority(10);

        final JsonParser parser = new JsonParser();

        a_2.a("args onResetPassword = " + args[0]);
        // Only an exact, case-sensitive "Success" status reports 111; every other status reports
        // 112. An empty args array throws before either is reported.
        if (parser.a(args[0].toString()).k().c("result").a("status").b().equals("Success")) {
            // reset password succeeded
            manager.listener.onResult(111);

        } else {
            // reset password failed
            manager.listener.onResult(112);
        }
    }
}
