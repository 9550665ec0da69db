/*
 * Settings screen whose two notification switches turn a daily reminder alarm and a notification
 * service on and off as soon as they change. onCreate loads the preference XML and then registers
 * the activity as the change listener, so onSharedPreferenceChanged fires for every later edit. A
 * click on the password preference goes to PasswordClickListener, and the AuthCallback result
 * comes back through onDialogResult. On OK, onDialogResult writes pendingValue into the first
 * stored ReminderModel and then posts a runnable to the UI thread. The lifecycle overrides pass
 * each stage on to the compat delegate and report pause and resume to AnalyticsApplication.
 */
package com.lorrevik.android.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.a.ab;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.lorrevik.android.AnalyticsApplication;
import com.lorrevik.android.R;
import com.lorrevik.android.callbacks.AuthCallback;
import com.lorrevik.android.model.ReminderModel;
import com.lorrevik.android.receivers.ReminderReceiver;
import com.lorrevik.android.services.NotificationService;

import io.realm.Realm;

import java.util.Calendar;

public class Settings extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, AuthCallback {

    Realm realm;
    Toolbar toolbar;
    String selectedDate;
    String pendingKey;
    String pendingValue;

    boolean postponeEnabled;
    boolean everydayEnabled;
    /**
     * One day in milliseconds (24 * 60 * 60 * 1000), used both as the delay before the first alarm
     * and as the repeat interval.
     */
    int dayIntervalMillis = 86400000;
    private ab delegate;

    // compat delegate that gives this preference screen its toolbar action bar
    private ab getDelegate() {
        if (delegate == null) {
            delegate = ab.a(this, null);
        }
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getDelegate().j();
        getDelegate().a(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This goes through the override below, so the layout is set by the delegate rather than
        // by PreferenceActivity.
        this.setContentView(R.layout.settings_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar_in_settings);

        getDelegate().a(toolbar);

        getDelegate().a().a(true);
        getDelegate().a();

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        toolbar.setTitle(getString(R.string.settings_title));

        realm = Realm.getDefaultInstance();

        addPreferencesFromResource(R.xml.preferences_settings);

        SharedPreferences sharedPrefs = PreferenceManager.
                getDefaultSharedPreferences(this);
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // get password preference and set it click listener
        Preference passwordChangePref = findPreference("pref_change_password");
        passwordChangePref.setOnPreferenceClickListener(passwordClickListener);

    }

    // password click listener
    public Preference.OnPreferenceClickListener
            passwordClickListener = new PasswordClickListener(this);


    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key){
        Log.i("MY_TAG", "key = " + key);

        if (key.equals("pref_notification_everyday_flag")){
            Log.i("MY_TAG", "pref_notification_everyday_flag changed");
            // A missing value counts as enabled.
            everydayEnabled = prefs.getBoolean("pref_notification_everyday_flag", true);

            if (everydayEnabled){

                Calendar cal = Calendar.getInstance();

                Intent intent = new Intent(getApplicationContext(), ReminderReceiver.class);
                // Request code 0 and an intent aimed at ReminderReceiver must match the
                // PendingIntent built in the disable branch, or cancel would not find this alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Scheduling with an equal PendingIntent replaces any earlier alarm, so toggling
                // on twice still leaves one schedule. For example, enabling at 14:30 first fires
                // at 14:30 the next day and then every 24 hours. RTC does not wake a sleeping
                // device.
                alarmManager.setRepeating(AlarmManager.RTC,
                        cal.getTimeInMillis() + dayIntervalMillis, dayIntervalMillis, pendingIntent);
                Log.i("MY_TAG", "CALENDAR get Time = " + cal.getTime());
            } else {
                Intent intent = new Intent(getApplicationContext(), ReminderReceiver.class);
                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                try {
                    // Any exception here is only logged, so the preference stays off even if the
                    // cancel failed.
                    alarm.cancel(pendingIntent);
                    Log.i("MY_TAG", "Alarm of all tasks was canceled");
                } catch (Exception e) {
                    Log.i("MY_TAG", "AlarmManager update was not canceled. " + e.toString());
                }
            }
        }

        if (key.equals("pref_notification_postpone_flag")){
            Log.i("MY_TAG", "pref_notification_postpone_flag changed");
            postponeEnabled = prefs.getBoolean("pref_notification_postpone_flag", true);

            // Starting an already running service does not create a second instance, and stopping
            // a service that is not running has no effect.
            if (postponeEnabled){
                Intent serviceIntent = new Intent(getApplicationContext(), NotificationService.class);
                startService(serviceIntent);
            } else {
                Intent serviceIntent = new Intent(getApplicationContext(), NotificationService.class);
                stopService(serviceIntent);
            }
        }
    }

    EditText firstEditText;
    EditText secondEditText;
    Dialog dialog;

    Button actionButton;


    // dialog result callback: OK stores the pending value, CANCELED only notifies the UI
    @Override
    public final void onDialogResult(int result) {
        if (result == Activity.RESULT_OK){
            // This local instance hides the field opened in onCreate and is closed below on both
            // the success and the failure path.
            Realm realm = Realm.getDefaultInstance();
            ReminderModel userModel = realm.where(ReminderModel.class).findFirst();
            try{
                realm.beginTransaction();
                userModel.b(pendingValue);
                realm.commitTransaction();
            } catch (Exception e){
                // Rolling back leaves Realm with no open transaction before close() runs.
                realm.cancelTransaction();
            }
            realm.close();
            // post to UI thread
            this.runOnUiThread(new ClearDataRunnable(this));
        } else if (result == Activity.RESULT_CANCELED) {
            runOnUiThread(new CancelRunnable(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().d();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().c();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().e();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().a(layoutResID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().g();
    }

    // analytics lifecycle tracking
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsApplication.markPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.markResumed();
    }
}
