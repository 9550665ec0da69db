/*
 * On each start, the service finds reminders whose date has come, clears and saves each one,
 * announces it unless the notification preference is off, and re-arms one alarm for a later
 * reminder. onCreate sets up the repository and notification manager before any start command uses
 * them. Alarms go back to RemindTaskReceiver, which starts this service again, so the chain
 * continues as long as a future reminder exists.
 */
package com.lorrevik.android.model.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gms.analytics.HitBuilders;
import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.receiver.RemindTaskReceiver;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.util.DateUtils;

import java.util.List;

public class RemindTaskService extends Service {

    TaskCategoryRepository taskRepository;
    NotificationManager notificationManager;


    @Override
    public void onCreate() {
        super.onCreate();
        timber.log.Timber.d("onCreate");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        taskRepository = new TaskCategoryRepository(ToRoundApp.from(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timber.log.Timber.d("onStartCommand");

        remindDueTask();

        // START_STICKY lets the system restart the service with a null intent, which is harmless
        // here because the intent is unused.
        return START_STICKY;
    }


    /**
     * Clears the reminder of each due task, notifies and schedules the next reminder.
     */
    private void remindDueTask() {
        List<Tasks> remindTasks = taskRepository.getRemindTasks();
        for (Tasks task : remindTasks){
            long millis = DateUtils.millisSince(task.getDateRemind());
            // A non-negative result means the reminder time has been reached, and a negative one
            // means it lies ahead.
            if (millis >= 0){
                // The date is overwritten with this fixed string and saved before
                // scheduleNextReminder re-reads the list, so that scan sees the saved value.
                task.setDateRemind("0000-00-00 00:00:00");
                taskRepository.addRealmObject(task);
                showReminderNotification(task);
                // This runs once per due reminder, and each call re-arms request code 1, so the
                // alarm from the last call is the one that remains.
                scheduleNextReminder();
            }
        }
    }

    /**
     * Takes the first reminder, in list order, whose time lies ahead and stops there. If none lies
     * ahead, no new alarm is set.
     */
    private void scheduleNextReminder() {
        List<Tasks> remindTasks = taskRepository.getRemindTasks();
        for (Tasks task : remindTasks){
            long millis = DateUtils.millisSince(task.getDateRemind());
            if (millis < 0){
                scheduleReminderAlarm(task);
                break;
            }
        }
    }

    private void scheduleReminderAlarm(Tasks task) {
        String taskTime = DateUtils.utcToLocal(task.getDateRemind());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(RemindTaskService.this, RemindTaskReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The alarm goes off 30 s after the local reminder time: a reminder at T ms fires at T +
        // 30000. Request code 1 keeps it separate from the postpone alarm, which uses code 2.
        alarmManager.set(AlarmManager.RTC_WAKEUP, DateUtils.toMillis(taskTime) + 30000, pendingIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    void showReminderNotification(Tasks task){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
        // The notification is on by default and is skipped only when this preference is stored as
        // false.
        boolean isRequired = prefs.getBoolean("pref_notification_postpone_flag", true);
        if (!isRequired) return;

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        android.support.v7.app.NotificationCompat.Builder mBuilder = new android.support.v7.app.NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.notify_icon);
        mBuilder.setContentTitle(task.getTitle());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.notify_icon));
        mBuilder.setContentText(task.getTitle());
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(sound);
        mBuilder.setLights(Color.BLUE, 1000, 2000);

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("reminder_intent", true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainIntent);
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras
        // with this one's reminder flag.
        PendingIntent mContentInent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(mContentInent);
        // The id comes from the task id cast to int, so a repeat notification for one task
        // replaces the earlier one.
        notificationManager.notify(( (int) task.getId() ), mBuilder.build());

        // A failure in the cast or the analytics call is swallowed after the notification is
        // already shown.
        try {
            ( (ToRoundApp) getApplication() ).getTracker()
                    .send(new HitBuilders.EventBuilder().setCategory( getString(R.string.track_notification_task_appear) ).setAction( getString(R.string.track_action) ).build());

        } catch (Exception ex) {
        }
    }
}
