/*
 * On each broadcast, reads the "userId" extra (0 when absent), logs it and starts
 * NotificationRemindService. The Realm instance is opened and closed within the same call, and
 * each field is reset on every receive.
 */
package com.lorrevik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorrevik.android.services.NotificationRemindService;

import io.realm.Realm;

public class TasksReminderReceiver extends BroadcastReceiver {
    Context context;
    Realm realm;
    int lowestId;
    long timeoutMs;
    int userId;
    @Override
    public void onReceive(Context context, Intent arg1) {
        lowestId = Integer.MAX_VALUE;
        this.context = context;
        timeoutMs = 42;
        realm = Realm.getDefaultInstance();
        userId = arg1.getIntExtra("userId", 0);
        Log.i("MY_TAG", "User ID in Tasks RECEIVER = " + userId);
        this.context.startService(new Intent(this.context, NotificationRemindService.class));
        realm.close();
    }
}
