/*
 * Forwards the alarm broadcast to PostponeTaskService by starting it with an intent that carries
 * no extras, since the service reads the due tasks from the repository itself.
 */
package com.lorrevik.android.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrevik.android.model.service.PostponeTaskService;

public class PostponeTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        timber.log.Timber.d("onReceive");
        Intent service = new Intent(context, PostponeTaskService.class);
        context.startService(service);
    }
}
