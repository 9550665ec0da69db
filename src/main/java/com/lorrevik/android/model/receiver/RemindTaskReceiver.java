/*
 * Turns the reminder alarm broadcast into a start of RemindTaskService; no data is passed along,
 * because the service finds the due reminders in the repository itself.
 */
package com.lorrevik.android.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrevik.android.model.service.RemindTaskService;

public class RemindTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        timber.log.Timber.d("onReceive");
        Intent service = new Intent(context, RemindTaskService.class);
        context.startService(service);
    }
}
