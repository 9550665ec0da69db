/*
 * On each start, the service returns postponed tasks whose date has come to the funnel and re-arms
 * a single alarm for a later one. onCreate builds the repository and notification manager that
 * every other method uses, and the system runs it before any start command. Each due task is saved
 * with the current time and isLatter set to 0, and it is announced unless the postpone preference
 * is off. The next future task then gets an alarm aimed back at PostponeTaskReceiver.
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
import com.lorrevik.android.model.receiver.PostponeTaskReceiver;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.util.DateUtils;

import java.util.List;

public class PostponeTaskService extends Service {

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

        postponeDueTask();

        // START_STICKY lets the system recreate the service after killing it, possibly with a null
        // intent; the intent is never read here.
        return START_STICKY;
    }


    // Handles each postponed task that is due, then schedules the alarm for the next one
    private void postponeDueTask() {
        List<Tasks> timerTasks = taskRepository.getLatterTasks();
        // Every due task is handled per start; with none due, no alarm is set here.
        for (Tasks task: timerTasks){
            // A result of zero or more counts as due, and a negative one means the date still lies
            // ahead.
            long millis = DateUtils.millisSince(task.getDateAdd());
            if ( millis >= 0){
                // task date is reached ( move it back to the funnel and set next alarm )
                task.setDateAdd(DateUtils.currentDateTime(true));
                task.setIsLatter(0);
                // The task is saved before the next-alarm scan re-reads the list. Its new date is
                // the current time, so that scan, which only takes dates still ahead, passes over
                // it.
                taskRepository.addRealmObject(task);
                showPostponeNotification(task);
                // This runs once per due task, and each run re-arms the same request code, so only
                // the alarm from the last run remains.
                scheduleNextAlarm();
            }
        }
    }

    /**
     * Arms one alarm for the first task, in list order, whose date lies ahead. With none ahead, no
     * alarm is set and any alarm set earlier stays as it was.
     */
    private void scheduleNextAlarm() {
        List<Tasks> timerTasks = taskRepository.getLatterTasks();
        for (Tasks task: timerTasks){
            long millis = DateUtils.millisSince(task.getDateAdd());
            if ( millis < 0){
                scheduleAlarm(task);
                break;
            }
        }
    }

    private void scheduleAlarm(Tasks task) {
        String taskTime = DateUtils.utcToLocal(task.getDateAdd());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(PostponeTaskService.this, PostponeTaskReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The alarm fires 30000 ms after the task time: a task at T ms gets an RTC_WAKEUP alarm at
        // T + 30000. Request code 2 keeps it apart from the reminder alarm, and set replaces any
        // alarm with a matching PendingIntent.
        alarmManager.set(AlarmManager.RTC_WAKEUP, DateUtils.toMillis(taskTime) + 30000, pendingIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void showPostponeNotification(Tasks task){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
        // A missing preference defaults to true, so notifications show until the user turns them
        // off.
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
        mainIntent.putExtra("postpone_intent", true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainIntent);
        // Extras are not part of PendingIntent matching, so request code 0 with
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this stack and swaps in this
        // extra.
        PendingIntent mContentInent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(mContentInent);
        // The id is the task id cast to int, so a second notification for the same task replaces
        // the first.
        notificationManager.notify(( (int) task.getId() ), mBuilder.build());
        // Any exception from the cast or the analytics send is dropped, and the notification has
        // already been posted by this point.
        try {
            ( (ToRoundApp) getApplication() ).getTracker()
                    .send(new HitBuilders.EventBuilder().setCategory( getString(R.string.track_notification_task_appear) ).setAction( getString(R.string.track_action) ).build());

        }catch (Exception ex){
        }
    }
}
