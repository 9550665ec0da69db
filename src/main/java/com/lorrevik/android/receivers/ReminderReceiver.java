/*
 * Posts a notification on each broadcast, choosing its text by whether Realm holds any matching
 * open task. Tapping the notification opens AndroidLauncher through a PendingIntent with
 * FLAG_ACTIVITY_CLEAR_TOP. The Realm instance is opened only for the count query and closed at the
 * end.
 */
package com.lorrevik.android.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lorrevik.android.AndroidLauncher;
import com.lorrevik.android.R;
import com.lorrevik.android.model.Task;

import io.realm.Realm;

public class ReminderReceiver extends BroadcastReceiver {
    /**
     * Every new receiver instance starts at 42. Posting with an id that is already shown replaces
     * that notification.
     */
    int notificationId = 42;
    Realm realm;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MY_TAG", "Reminder Receiver receive command");
        // Captured before the query and used as the notification's timestamp.
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, AndroidLauncher.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated broadcasts reuse one
        // PendingIntent and update its intent.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        realm = Realm.getDefaultInstance();

        String textToSee = "";
        // Matches tasks with showInFunnel true, temporary 0 or 1, isDone 0 and isLatter 0. The
        // group keeps the or() limited to the temporary checks. One or more matches selects the
        // with-tasks title; zero selects the without-tasks title.
        if (realm.where(Task.class)
                .equalTo("showInFunnel", true).beginGroup()
                .equalTo("temporary", 0).or().equalTo("temporary", 1).endGroup()
                .equalTo("isDone", 0).equalTo("isLatter", 0).findAll().size() > 0)
            textToSee = context.getString(R.string.notification_everyday_title_text);
        else
            textToSee = context.getString(R.string.notification_everyday_title_text_without_tasks);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(
                        context).a().b(textToSee)
                        .a(context.getString(R.string.app_name));
        mBuilder.c = NotificationCompat.Builder.c(textToSee);
        Resources res = context.getResources();
        Bitmap bm = BitmapFactory.decodeResource(res, R.drawable.notify_icon);
        mBuilder.g = bm;
        NotificationCompat.Builder notification = mBuilder.b();
        notification.B.when = when;
        notification.d = pendingIntent;
        notificationManager.notify(notificationId, notification.c());
        notificationId++;
        realm.close();
    }
}
