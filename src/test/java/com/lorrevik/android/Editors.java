package com.lorrevik.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevik.android.engine.BodyEntity;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.activity.CreateTask;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.util.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.SyncServer;

/** The editor tests' start: a user signed up on the server stand-in, the app opened from its launcher, and the ways a user works its screens. */
final class Editors {

    private static int accounts;
    private static final long STALE = 999999;

    final TaskCategoryRepository repo = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
    final SyncServer server;
    final String email = "editor" + ++accounts + "@example.com";
    final MainActivity main;

    Editors(SyncServer server) throws Exception {
        this.server = server;
        // Set before the sign-up and before the activity is built, so both reach the same server.
        AppConfig.serverUrl = server.url();
        MainScreenTest.signUp(email);
        // a postponed task that the new account does not hold: the sync deletes it with the postponed list, the last that it asks for
        repo.addRealmObject(new Tasks(STALE, "Stale", "", 20f, 0, "", "#000000", "2030-01-01 10:00:00", MainScreenTest.NO_DATE, 1, true, "", 0));
        // Goes through the launcher, so it relies on the user that the sign-up stored.
        main = Robolectric.buildActivity(MainActivity.class, StartTest.launch()).setup().get();
        MainScreenTest.frames(2);
        // the server's categories replace the local ones, and its lists the local tasks
        MainScreenTest.until(() -> category("Work") != null && category("Home") != null && category("Ideas") != null && repo.getTask(STALE) == null);
    }

    Category category(String name) {
        // The first category with that name, or null when there is none.
        return repo.getAllCategories().stream().filter(category -> category.getCatName().equals(name)).findFirst().orElse(null);
    }

    /** Whether the category has the server's id (read once: the id swap deletes the row, then stores it again). */
    boolean hasServerId(String name) {
        Category category = category(name);
        return category != null && category.getCatId() > 0;
    }

    Tasks task(String title) {
        return repo.getAllTasks().stream().filter(task -> task.getTitle().equals(title)).findFirst().orElse(null);
    }

    /** The server's row named so in its "tasks" (by "text") or "categories" (by "name"), or null. */
    JsonObject onServer(String rows, String name) {
        for (JsonElement row : server.data(email).getAsJsonArray(rows)) {
            // Tasks are matched by "text" and any other collection by "name".
            if (row.getAsJsonObject().get(rows.equals("tasks") ? "text" : "name").getAsString().equals(name)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A task made in the editor that the drawer opens, once the server has given it its id. */
    Tasks add(String title, String category) throws Exception {
        CreateTask editor = (CreateTask) open(main, R.id.show_create_task);
        type(editor, R.id.task_title, title);
        if (category != null) {
            pick(editor, category);
        }
        click(editor, R.id.add_new_task_button);
        MainScreenTest.frames(2);
        // (the server's id replaces the local one: the row is deleted, then stored again, so it is read once)
        MainScreenTest.until(() -> {
            Tasks task = task(title);
            return task != null && task.getId() > 0;
        });
        return task(title);
    }

    static boolean inFunnel(String title) {
        // Balls already removed from the funnel do not count.
        for (BodyEntity ball : FunnelScreen.balls) {
            if (!ball.isRemoved() && ball.getName().equals(title)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view, and opens the screen that the click starts. */
    static Activity open(Activity from, int id) throws Exception {
        click(from, id);
        return next(from);
    }

    /** Opens the screen that the activity started last, with its intent. */
    static Activity next(Activity from) throws Exception {
        return start(from).get();
    }

    /** The same, with the controller that drives its lifecycle. */
    static ActivityController<? extends Activity> start(Activity from) throws Exception {
        // Robolectric takes this intent off the queue, so a second call gets the next started
        // screen or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }

    /** Opens the screen that the activity started last in front of it, as Android does: the one underneath is paused, then stopped. */
    static ActivityController<? extends Activity> cover(ActivityController<? extends Activity> under) throws Exception {
        // The screen underneath is paused before the front one starts and stopped only after it is
        // set up, the order Android keeps.
        under.pause();
        ActivityController<? extends Activity> front = start(under.get());
        under.stop();
        return front;
    }

    /** Closes the screen in front, as Android does: the one underneath comes back before the front one stops. */
    static void uncover(ActivityController<? extends Activity> front, ActivityController<? extends Activity> under) {
        // The front screen pauses, the one underneath restarts and resumes, and only then does the
        // front one stop and get destroyed.
        front.pause();
        under.restart().resume();
        front.stop().destroy();
    }

    /** The row of the list that shows this category. */
    static View row(RecyclerView list, String name) {
        // Only rows laid out as children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title_of_category)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    static DialogFragment categoriesDialog(FragmentActivity editor) {
        return (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("category_dialog");
    }

    /** Picks the category in the dialog that the editor's category label opens. */
    static void pick(FragmentActivity editor, String name) {
        click(editor, R.id.rounded_category_text);
        // The click and idle above must have shown the dialog, or getDialog fails here.
        View row = row((RecyclerView) categoriesDialog(editor).getDialog().findViewById(R.id.list_of_items), name);
        if (row == null) {
            fail("no category " + name);
        }
        click(row.findViewById(R.id.container_of_category));
    }

    /** Taps the item of the popup menu that shows. */
    static void menuItem(int position) {
        // Reads the popup shown last, so the menu must be open.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The position also serves as the item id.
        menu.performItemClick(menu.getChildAt(position), position, position);
        // Runs what the tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        // Runs what the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
