/*
 * Started service that posts checkTask, a NotifyTask built with this service, to run 15 seconds
 * after each start command. It returns START_STICKY so the system may recreate it after it is
 * killed. onCreate takes the user id from AndroidLauncher.clientId and sets nearestTaskTime to
 * Integer.MAX_VALUE. scheduleAlarm sets a wake-up alarm that broadcasts to PostponedReceiver, and
 * that receiver starts this service again. Binding is refused by returning null.
 */
package com.lorrevik.android.services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lorrevik.android.AndroidLauncher;
import com.lorrevik.android.model.BallItem;
import com.lorrevik.android.receivers.PostponedReceiver;

import io.realm.RealmResults;
import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NotificationService extends Service {
    Realm realm;
    Handler handler = new Handler();
    RealmResults<BallItem> tasks;
    String tag = "";
    long lastTime = -1;
    NotificationManager notificationManager;
    int counter = 0;
    int userId;
    Runnable checkTask = new NotifyTask(this);
    int nearestTaskTime;
    long delayMs;

    /**
     * Reads the date as UTC with a numeric month, e.g. "1970-01-01 00:00:01" gives 1000 ms. A
     * ParseException is printed and leaves outDate null.
     */
    public static long parseUtcDate(String date) {
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-LL-dd HH:mm:ss");
        inFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date outDate = null;
        try {
            outDate = inFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp = outDate.getTime();
        return timestamp;
    }

    /**
     * Sets an alarm that wakes PostponedReceiver after nearestTaskTime milliseconds
     */
    static void scheduleAlarm(NotificationService service) {
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(service.getApplicationContext(), PostponedReceiver.class);
        intent.putExtra("userId", service.userId);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call replace the pending alarm for
        // this receiver and carry the latest userId.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(service.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) service.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + service.nearestTaskTime, pendingIntent);
        Log.i("MY_TAG", "Alarm nearestTaskTime = " + service.nearestTaskTime);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        userId = AndroidLauncher.clientId;
        // Integer.MAX_VALUE is about 24.8 days in milliseconds. The sum in scheduleAlarm is
        // computed as a long, so this value cannot overflow there.
        nearestTaskTime = Integer.MAX_VALUE;
        delayMs = 42;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start posts the same Runnable again, so two starts within 15 seconds queue two
        // runs.
        handler.postDelayed(checkTask, 15000L);
        return START_STICKY;
    }
}
