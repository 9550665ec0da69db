/*
 * Main screen that hosts the game fragment, the navigation and category drawers, and the add-task
 * button. onCreate opens Realm, migrating if the default open fails, and starts SplashLogoActivity
 * with request code 1. It then reads the user, categories and notification preferences and
 * schedules the repeating reminder. The splash result drives loadTasks, which fills the game with
 * task balls from Realm. onResume registers the activity on the shared event bus and onPause
 * unregisters it, each also updating AnalyticsApplication's resumed flag. The realm opened in
 * onCreate is closed in onDestroy, and clientId, set here, is read by ColorsToCategory when it
 * builds messages.
 */
package com.lorrevik.android;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.b;
import com.lorrevik.ViewHelper;
import com.lorrevik.android.adapters.CategoryAdapter;
import com.lorrevik.android.database.DatabaseMigration;
import com.lorrevik.android.database.TaskQuery;
import com.lorrevik.android.database.UserQuery;
import com.lorrevik.android.events.BusProvider;
import com.lorrevik.android.lists.ListActivity;
import com.lorrevik.android.model.BallItem;
import com.lorrevik.android.model.Task;
import com.lorrevik.android.network.ApiClient;
import com.lorrevik.android.receivers.ReminderReceiver;
import com.lorrevik.android.services.NotificationRemindService;
import com.lorrevik.android.services.NotificationService;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AndroidLauncher extends android.support.v7.app.AppCompatActivity implements com.badlogic.gdx.backends.android.AndroidFragmentApplication.Callbacks {


    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private NavigationView navigationView;
    FloatingActionButton addTaskButton;
    ListView categoriesList;
    TextView connectInfoText;
    Intent listIntent;

    b gdxHelper;

    Handler handler = new Handler();

    /**
     * Static so other activities can read it without a reference to this one; it is set in
     * onCreate from the stored user and keeps its earlier value (0 if never set) when that lookup
     * throws.
     */
    public static int clientId;

    io.realm.Realm realm;

    /**
     * Starts as an empty ArrayList and is replaced in onCreate by a Realm result;
     * refreshCategoriesList casts it and depends on that replacement.
     */
    List<BallItem> categories = new ArrayList<>();

    /**
     * One day in milliseconds, used as the delay to the first reminder and, doubled, as its repeat
     * period.
     */
    int reminderInterval = 24 * 60 * 60 * 1000;
    boolean postponeEnabled;
    boolean everydayEnabled;

    com.google.android.gms.analytics.s mTracker;

    /**
     * СЛУШАЕТ ВЫБОР КАТЕГОРИЙ.
     */
    AdapterView.OnItemClickListener categoryClickListener = new CategoryClickListener(this);

    View.OnClickListener addTaskClickListener = new AddTaskClickListener(this);


    /**
     * Rebuilds the drawer's category list from launcher.categories. The cast to io.realm.af holds
     * only after onCreate has assigned the Realm result to categories; called earlier, with the
     * initial ArrayList, it throws ClassCastException. The Realm instance opened here is closed
     * again and is not handed to the adapter.
     */
    static void refreshCategoriesList(AndroidLauncher launcher) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        CategoryAdapter adapter = new CategoryAdapter(launcher, (io.realm.af) launcher.categories);
        launcher.categoriesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        realm.close();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("MY_TAG", "ON CREATE");

        setContentView(R.layout.activity_main);

        // Obtain the shared Tracker instance.
        String referrer = getIntent().getStringExtra("referrer");
        // The tracker lives on the application, so repeated creations of this activity reuse the
        // same instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getTracker();

        // Sends one hit built from "Action", "Share" and the referrer extra; referrer is null when
        // the launching intent carries no such extra.
        mTracker.a(new com.google.android.gms.analytics.n()
                .a("Action")
                .b("Share")
                .c(referrer)
                .a());

        gdxHelper = new b();



        toolbar = (Toolbar) findViewById(R.id.toolbar);


        // If opening the default Realm throws, a configuration built with the extra option is
        // migrated with DatabaseMigration (a missing file is only logged), made the default, and
        // realm is opened from it.
        try {
            realm = io.realm.Realm.getDefaultInstance();
        } catch (Exception e) {
            io.realm.w config = new io.realm.x(this)
                    .a()
                    .b();
            Log.i("MY_TAG", "REALM VERSION" + config.d);
            try {
                io.realm.Realm.migrateRealm(config, new DatabaseMigration());
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            io.realm.Realm.setDefaultConfiguration(config);
            realm = io.realm.Realm.getDefaultInstance();
        }


        // Set by the registration flow; it is forwarded to the splash and, when true, schedules
        // StartAddTaskRunnable at the end of onCreate.
        boolean fromRegistrationActivity = this.getIntent().getBooleanExtra("registration",false);

        Intent splashIntent = new Intent(this, SplashLogoActivity.class);
        splashIntent.putExtra("registration", fromRegistrationActivity);
        // Request code 1 is the one onActivityResult handles, so the splash's result, not
        // onCreate, decides whether tasks load in online or offline mode.
        startActivityForResult(splashIntent, 1);

        a(toolbar);

        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.PrimaryColor));
        }


        toolbar.setNavigationIcon(R.drawable.ic_drawer);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        final View drawerHeader = View.inflate(this, R.layout.header, null);

        drawerHeader.setSelected(false);
        drawerHeader.setEnabled(false);
        drawerHeader.setClickable(false);

        navigationView.setNavigationItemSelectedListener(new NavigationClickListener(this));

        d().a().a();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // The toggle is registered as the drawer listener so drawer open and close events reach
        // it, and onOptionsItemSelected consults it before its own cases.
        drawerToggle = new LauncherDrawerToggle(this, this, drawerLayout);
        drawerToggle.b();
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        drawerToggle.a();

        // The game fragment is added, then balls left in the static ViewHelper.world are cleared
        // before loadTasks adds the current set; any exception from the clear is ignored so
        // startup continues.
        GameFragment fragment = new GameFragment();
        android.support.v4.app.ag transaction = b_().a();
        transaction.a(fragment);
        transaction.a();
        try {
            ViewHelper.world.clearTaskBalls();
            Log.i("MY_TAG", "*************CLEAR TASK BALLS**********************");
        } catch (Exception e) {
            //
        }


        try {

            // Both lines throw together when no user is stored: the exception is swallowed,
            // clientId keeps its previous value and the menu keeps its default title. Double
            // quotes are stripped from the login before it is shown.
            clientId = UserQuery.getUser(realm).getClientId();
            navigationView.getMenu().findItem(R.id.login_name).setTitle(UserQuery.getUser(realm).getLogin().replace("\"", ""));
        } catch (Exception e) {
            // No action
        }


        addTaskButton = (FloatingActionButton) findViewById(R.id.float_button_add_task);
        // Replaces the initial empty list with the Realm result built for BallItem with
        // "temporary" and 2, which refreshCategoriesList later casts.
        categories = realm.a(BallItem.class).b("temporary", 2).d();

        addTaskButton.setOnClickListener(addTaskClickListener);

        categoriesList = (ListView) findViewById(R.id.categories_drawer_list);

        categoriesList.setOnItemClickListener(categoryClickListener);

        categoriesList.setDivider(getResources().getDrawable(R.drawable.divider_in_filter_category));

        connectInfoText = (TextView) findViewById(R.id.text_connect_info);
        connectInfoText.setVisibility(View.GONE);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Both notification switches default to true when the user has never changed them.
        postponeEnabled = settings.getBoolean("pref_notification_postpone_flag", true);

        everydayEnabled = settings.getBoolean("pref_notification_everyday_flag", true);

        Log.i("MY_TAG", "startPostponeService = " + postponeEnabled);
        Log.i("MY_TAG", "startAllTasksService = " + everydayEnabled);

        // NotificationService runs only while postponement is enabled and is stopped otherwise;
        // NotificationRemindService is started on every creation regardless of either setting.
        if (postponeEnabled) {
            startService(new Intent(getApplicationContext(), NotificationService.class));
        } else {
            stopService(new Intent(getApplicationContext(), NotificationService.class));
        }
        startService(new Intent(getApplicationContext(), NotificationRemindService.class));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears every notification this app is showing each time the launcher is created.
        notificationManager.cancelAll();

        if (everydayEnabled) {

            // Both PendingIntents target ReminderReceiver with request code 0 and no other data,
            // so they match: the cancel removes the alarm set by an earlier launch and the new one
            // replaces it, leaving a single repeating alarm.
            Intent removeAllTasksNotification = new Intent(getApplicationContext(), ReminderReceiver.class);
            PendingIntent alarmIntentCancel = PendingIntent.getBroadcast(getApplicationContext(), 0, removeAllTasksNotification, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManagerCancel = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManagerCancel.cancel(alarmIntentCancel);
            Log.i("MY_TAG", "Alarm of all tasks was canceled from launcher");

            Calendar calendar = Calendar.getInstance();

            Intent alertAllTasksIntent = new Intent(getApplicationContext(), ReminderReceiver.class);
            PendingIntent alarmIntentTasks = PendingIntent.getBroadcast(getApplicationContext(), 0, alertAllTasksIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManagerTasks = (AlarmManager) getSystemService(ALARM_SERVICE);

            // RTC_WAKEUP wakes the device at the wall-clock time: first at now plus 86,400,000 ms
            // (24 × 60 × 60 × 1000, one day), then every 172,800,000 ms (two days).
            alarmManagerTasks.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + reminderInterval, reminderInterval * 2, alarmIntentTasks);

            Log.i("MY_TAG", "CALENDAR get Time = " + calendar.getTime());

        }

        if (fromRegistrationActivity) {
            // StartAddTaskRunnable runs 2,000 ms later on a new Handler, which binds to the main
            // thread because onCreate runs there.
            new Handler().postDelayed(new StartAddTaskRunnable(this, fromRegistrationActivity), 2000L);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("MY_TAG","RESULT CODE = " + resultCode);
        Log.i("MY_TAG","REQUEST CODE = " + requestCode);
        switch (requestCode) {
            case 1:
                boolean hasConnection;
                if (resultCode == 404) {
                    hasConnection = false;
                } else if (resultCode == RESULT_OK) {
                    hasConnection = true;
                } else {
                    break;
                }
                if (hasConnection) {
                    loadTasks(true);
                } else {
                    loadTasks(false);
                    connectInfoText.setVisibility(View.VISIBLE);
                    connectInfoText.setText(getString(R.string.app_is_offline_message));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity outright: finish() runs first, then the shared ApiClient is
        // disconnected, then the default handling.
        Log.i("MY_TAG", "ANDROID LAUNCHER BACK BUTTON PRESSED");
        finish();
        ApiClient.getInstance(getApplicationContext()).disconnect();
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("MY_TAG", "ON DESTROY");
        // Closes the Realm opened in onCreate; loadTasks and refreshCategoriesList open and close
        // their own instances, so this one is not shared with them.
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (!drawerToggle.a(item)) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    drawerLayout.b(Gravity.LEFT);
                    return true;
                case R.id.show_done_tasks:
                    listIntent = new Intent(this, ListActivity.class);
                    listIntent.putExtra("page", 1);
                    listIntent.putExtra("titleOfPage", getString(R.string.text_show_done_tasks));
                    startActivity(listIntent);
                    return true;
                case R.id.show_tasks_as_list:
                    listIntent = new Intent(this, ListActivity.class);
                    listIntent.putExtra("page", 2);
                    listIntent.putExtra("titleOfPage", getString(R.string.text_show_list_tasks));
                    startActivity(listIntent);
                    return true;
                case R.id.show_latter_task:
                    listIntent = new Intent(this, ListActivity.class);
                    listIntent.putExtra("page", 3);
                    listIntent.putExtra("titleOfPage", getString(R.string.text_show_later_tasks));
                    startActivity(listIntent);
                    return true;
                case R.id.action_drawer_category:
                    drawerLayout.b(Gravity.RIGHT);
                    return true;
            }
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("MY_TAG", "ON PAUSE");
        // unregisters this activity from the event bus
        com.squareup.a.b bus = BusProvider.getBus();
        if (this == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        bus.c.a(bus);
        // Each producer this activity declares must be the very one held in bus.b for its event
        // type, otherwise IllegalArgumentException reports the activity as unregistered; a
        // matching one is removed and its b field set to false.
        for (Map.Entry entry : bus.d.a(this).entrySet()) {
            Class eventType = (Class) entry.getKey();
            com.squareup.a.h registeredProducer = bus.b.get(eventType);
            com.squareup.a.h producer = (com.squareup.a.h) entry.getValue();
            if (producer == null || !producer.equals(registeredProducer)) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                        + String.valueOf(getClass()) + " registered?");
            }
            bus.b.remove(eventType).b = false;
        }
        // Likewise each handler this activity declares must already be in the bus's set for its
        // type; matching handlers get c set to false and are then removed from that set.
        for (Map.Entry entry : bus.d.b(this).entrySet()) {
            Set<com.squareup.a.g> registeredHandlers = bus.a((Class) entry.getKey());
            Collection handlers = (Collection) entry.getValue();
            if (registeredHandlers == null || !registeredHandlers.containsAll(handlers)) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                        + String.valueOf(getClass()) + " registered?");
            }
            for (com.squareup.a.g handler : registeredHandlers) {
                if (handlers.contains(handler)) {
                    handler.c = false;
                }
            }
            registeredHandlers.removeAll(handlers);
        }
        // Cleared only after unregistering succeeds, so AnalyticsApplication.isResumed turns false
        // once the activity is paused.
        AnalyticsApplication.markPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("MY_TAG", "ON RESUME");
        // registers this activity on the event bus
        com.squareup.a.b bus = BusProvider.getBus();
        if (this == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        bus.c.a(bus);
        Map producers = bus.d.a(this);
        for (Class eventType : (Set<Class>) producers.keySet()) {
            com.squareup.a.h producer = (com.squareup.a.h) producers.get(eventType);
            // putIfAbsent makes a second producer for the same event type fail: the existing one
            // stays and IllegalArgumentException names both classes. A newly added producer is
            // passed, with each handler already registered for its type, to com.squareup.a.b.a.
            com.squareup.a.h previousProducer = bus.b.putIfAbsent(eventType, producer);
            if (previousProducer != null) {
                throw new IllegalArgumentException("Producer method for type " + eventType + " found on type "
                        + String.valueOf(producer.a.getClass()) + ", but already registered by type "
                        + String.valueOf(previousProducer.a.getClass()) + ".");
            }
            Set<com.squareup.a.g> handlers = bus.a.get(eventType);
            if (handlers != null && !handlers.isEmpty()) {
                for (com.squareup.a.g handler : handlers) {
                    com.squareup.a.b.a(handler, producer);
                }
            }
        }
        Map handlersByType = bus.d.b(this);
        // Handler sets are created on demand; with putIfAbsent, if another thread stored a set
        // first, that set is used and the new one dropped. addAll returns false only when none of
        // this activity's handlers was new, which is reported as a double registration.
        for (Class eventType : (Set<Class>) handlersByType.keySet()) {
            Set handlers = bus.a.get(eventType);
            if (handlers == null) {
                Set<com.squareup.a.g> newHandlers = new CopyOnWriteArraySet<>();
                handlers = bus.a.putIfAbsent(eventType, newHandlers);
                if (handlers == null) {
                    handlers = newHandlers;
                }
            }
            if (!handlers.addAll((Set) handlersByType.get(eventType))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
        // Then each handler type of this activity with a producer whose b is true is paired
        // through com.squareup.a.b.a with every handler whose c is true, stopping as soon as
        // producer.b turns false.
        for (Map.Entry entry : (Set<Map.Entry>) handlersByType.entrySet()) {
            Class eventType = (Class) entry.getKey();
            com.squareup.a.h producer = bus.b.get(eventType);
            if (producer != null && producer.b) {
                for (com.squareup.a.g handler : (Set<com.squareup.a.g>) entry.getValue()) {
                    if (!producer.b) {
                        break;
                    }
                    if (handler.c) {
                        com.squareup.a.b.a(handler, producer);
                    }
                }
            }
        }

        // Set last, after registration succeeded; an exception above leaves the flag unchanged.
        AnalyticsApplication.markResumed();
    }

    /**
     * Метод загружает задачи в игру при запуске приложения
     */
    private static void loadTasks(boolean connected) {

        Log.i("MY_TAG", "LOADIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIING");

        Log.i("MY_TAG", "has connection = " + connected);

        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();

        io.realm.af<Task> tasksToLoad;
        // The online chain names showInFunnel true, temporary 0 and 1, isDone 0, isLatter 0 and
        // checked true; the offline chain adds temporary 4 and leaves out checked.
        if (connected) {
            tasksToLoad = realm.a(Task.class)
                    .a("showInFunnel", Boolean.valueOf(true))
                    .a()
                    .a("temporary", 0)
                    .c()
                    .a("temporary", 1)
                    .b()
                    .a("isDone", 0)
                    .a("isLatter", 0)
                    .a("checked", true)
                    .d();
        } else {
            tasksToLoad = realm.a(Task.class)
                    .a("showInFunnel", Boolean.valueOf(true))
                    .a()
                    .a("temporary", 0)
                    .c()
                    .a("temporary", 1)
                    .c()
                    .a("temporary", 4)
                    .b()
                    .a("isDone", 0)
                    .a("isLatter", 0)
                    .d();
        }

        Log.i("MY_TAG", "SIZE OF DB = " + tasksToLoad.size());

        for (Task taskToLoad : tasksToLoad) {
            Log.i("MY_TAG", "tasksToLoad taskId = " + taskToLoad.getTaskId());
            Log.i("MY_TAG", "tasksToLoad taskTitle = " + taskToLoad.getTitle());
            Log.i("MY_TAG", "tasksToLoad task checked = " + taskToLoad.isChecked());

            // Each task in the result becomes a ball in the game at its stored position and
            // radius, with its category's color, name and id.
            ViewHelper.addTaskBall(taskToLoad.getTaskId(), taskToLoad.getTitle(),
                    taskToLoad.getDescription(), taskToLoad.getRadius(),
                    taskToLoad.getCategoryColor(), taskToLoad.getCategoryName(),
                    taskToLoad.getCategoryId(), taskToLoad.getPositionX(),
                    taskToLoad.getPositionY(), 1);
        }
        if (connected) {

            // After an online load, tasks matched with checked false (same temporary, isDone and
            // isLatter values, no showInFunnel) lose their balls and are deleted; the balls go
            // first, while the task ids can still be read.
            io.realm.af<Task> uncheckedTasks = realm.a(Task.class)
                    .a()
                    .a("temporary", 0)
                    .c()
                    .a("temporary", 1)
                    .c()
                    .a("temporary", 4)
                    .b()
                    .a("isDone", 0)
                    .a("isLatter", 0)
                    .a("checked", false)
                    .d();

            for (Task taskUnchecked : uncheckedTasks) {
                ViewHelper.removeTaskBall(taskUnchecked.getTaskId());
            }

            TaskQuery.deleteTasks(realm, uncheckedTasks);


            // tasksToLoad is copied to a plain list so the loop does not walk tasksToLoad itself
            // while changing checked, a field its online chain names. Each task is set to checked
            // false between realm.a() and realm.b(); an exception calls realm.c() and the loop
            // moves on to the next task.
            List<Task> tasks = new ArrayList<>();
            for (Task task : tasksToLoad) {
                tasks.add(task);
            }

            for (Task task : tasks) {
                try {
                    realm.a();
                    task.setChecked(false);
                    realm.b();
                } catch (Exception e) {
                    realm.c();
                }
            }
        }

        // Closes the instance opened at the start of this method; none of the task objects read
        // from it are used afterwards.
        realm.close();
    }
}
