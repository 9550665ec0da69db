/*
 * When its broadcast arrives, the receiver builds a task repository from the application, counts
 * the funnel tasks and posts one notification whose title depends on that count. Tapping the
 * notification opens MainActivity on top of the parent stack declared for it. Because the
 * notification id is fixed, a newer post replaces an older one that is still showing.
 */
package com.lorrevik.android.model.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.ui.activity.MainActivity;

/**
 * Shows the daily notification, worded by whether the funnel has tasks.
 */

public class DailyReminderReceiver extends BroadcastReceiver {

    /**
     * Rebuilt on every onReceive and used only within that call, so nothing is kept between
     * broadcasts.
     */
    TaskCategoryRepository taskRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        timber.log.Timber.d("onReceive");
        taskRepository = new TaskCategoryRepository(ToRoundApp.from(context));
        // Only the size of the funnel list is used: three funnel tasks pass 3, which picks the
        // regular title.
        showDailyNotification(context, taskRepository.getFunnelTasks().size());
    }

    private void showDailyNotification(Context context, int tasks) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Any positive count picks the regular title, and zero picks the wording for an empty
        // funnel.
        String title = (tasks > 0) ?
                context.getString(R.string.notification_everyday_title_text) :
                context.getString(R.string.notification_everyday_title_text_without_tasks);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.notify_icon);
        mBuilder.setContentTitle(title);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notify_icon));
        mBuilder.setContentText(context.getString(R.string.app_name));
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(sound);
        // The LED blinks blue, on for 1000 ms and off for 2000 ms, on devices that support it.
        mBuilder.setLights(Color.BLUE, 1000, 2000);

        Intent mainIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainIntent);
        PendingIntent mContentInent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(mContentInent);
        // The id is fixed at 3, so each daily post replaces the previous one if it was not
        // dismissed.
        notificationManager.notify(3, mBuilder.build());

    }
}
