package com.lorrevik.android;

import static com.lorrevik.android.Editors.categoriesDialog;
import static com.lorrevik.android.Editors.click;
import static com.lorrevik.android.Editors.menuItem;
import static com.lorrevik.android.Editors.next;
import static com.lorrevik.android.Editors.open;
import static com.lorrevik.android.Editors.row;
import static com.lorrevik.android.Editors.type;
import static com.lorrevik.android.MainScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.activity.CategoryActivity;
import com.lorrevik.android.ui.activity.CategoryAsListActivity;
import com.lorrevik.android.ui.activity.CreateTask;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Categories (jobs 12-14): the task editor's dialog, the drawer's list and the category editor, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends ServerTest {

    /** The colour of the grid at this place, as the editor shows it, and as it is stored. */
    private static View colour(CategoryActivity editor, int position) {
        // getChildAt returns null for a position that is not laid out, so only cells on screen can
        // be used.
        return ((GridView) editor.findViewById(R.id.grid_of_colors)).getChildAt(position).findViewById(R.id.image_of_grid_element);
    }

    private static String colour(int position) {
        // A stored colour is the string at this position in colors_of_category, so assertions
        // compare against it.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.colors_of_category)[position];
    }

    @Test
    public void newCategoryIsStoredSentAndSelectedInTheDialog() throws Exception {
        Editors app = new Editors(server);
        click(app.main, R.id.show_create_task);
        ActivityController<? extends Activity> taskScreen = Editors.start(app.main);
        CreateTask task = (CreateTask) taskScreen.get();
        click(task, R.id.rounded_category_text);
        // The dialog is taken from the task editor; its add button opens the category editor.
        Dialog dialog = categoriesDialog(task).getDialog();
        click(dialog.findViewById(R.id.add_new_color_layout));
        // the task editor under the category editor is paused and stopped
        ActivityController<? extends Activity> editorScreen = Editors.cover(taskScreen);
        CategoryActivity editor = (CategoryActivity) editorScreen.get();
        type(editor, R.id.category_name, "Garden");
        click(colour(editor, 3));
        click(editor, R.id.check_image_view);
        // Saving finishes the editor and stores the category locally before the server replies.
        assertTrue(editor.isFinishing());
        assertEquals(colour(3), app.category("Garden").getColor());
        // sent; the server's id replaces the local one
        until(() -> app.onServer("categories", "Garden") != null && app.hasServerId("Garden"));
        assertEquals(colour(3), app.onServer("categories", "Garden").get("color").getAsString());
        assertEquals(app.onServer("categories", "Garden").get("id").getAsInt(), app.category("Garden").getCatId());

        // the dialog picked it for the task, and closed; the editor has heard of the server's id
        Editors.uncover(editorScreen, taskScreen);
        // Gives background work time to post to the main looper before idle() runs it.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Garden", ((TextView) task.findViewById(R.id.rounded_category_text)).getText().toString());
        type(task, R.id.task_title, "Dig");
        click(task, R.id.add_new_task_button);
        // The new task takes the server's id, not the local one.
        assertEquals(app.category("Garden").getCatId(), app.task("Dig").getCatId());
    }

    @Test
    public void takenColourCannotBeChosen() throws Exception {
        Editors app = new Editors(server);
        CategoryAsListActivity list = (CategoryAsListActivity) open(app.main, R.id.show_categories);
        CategoryActivity first = (CategoryActivity) open(list, R.id.fab_categories);
        type(first, R.id.category_name, "Garden");
        click(first, R.id.check_image_view);
        CategoryActivity second = (CategoryActivity) open(list, R.id.fab_categories);
        // Colour 0 is held by Garden, so the second editor disables it.
        assertFalse(colour(second, 0).isEnabled());
        // the grid hands a taken colour's view to a free colour: that one can be chosen
        GridView grid = (GridView) second.findViewById(R.id.grid_of_colors);
        View recycled = grid.getAdapter().getView(0, null, grid);
        // A view recycled from a taken colour must come back enabled when it shows a free colour.
        assertTrue(grid.getAdapter().getView(4, recycled, grid).findViewById(R.id.image_of_grid_element).isEnabled());
        type(second, R.id.category_name, "Car");
        // Clicking the disabled colour does not change the choice, so Car keeps the preselected
        // colour 3.
        click(colour(second, 0));
        click(second, R.id.check_image_view);
        // the first free colour is the one preselected (the server's three categories have 1, 2 and 7)
        assertEquals(colour(0), app.category("Garden").getColor());
        assertEquals(colour(3), app.category("Car").getColor());
        // the list shows what was made from it
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.categories_list);
        assertNotNull(row(rows, "Garden"));
        assertNotNull(row(rows, "Car"));
    }

    @Test
    public void editedCategoryTakesItsTasksAlong() throws Exception {
        Editors app = new Editors(server);
        app.add("Buy milk", "Work");
        CategoryAsListActivity list = (CategoryAsListActivity) open(app.main, R.id.show_categories);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.categories_list);
        // Tapping the row's container opens the editor for that category.
        click(row(rows, "Work").findViewById(R.id.container_of_category));
        CategoryActivity editor = (CategoryActivity) next(list);
        type(editor, R.id.category_name, "Job");
        click(colour(editor, 3));
        click(editor, R.id.check_image_view);
        assertTrue(editor.isFinishing());

        Tasks task = app.task("Buy milk");
        // Tasks keep copies of the category name and colour, and editing the category updates
        // those copies.
        assertEquals("Job", task.getCatName());
        assertEquals(colour(3), task.getColor());
        assertNotNull(row(rows, "Job"));
        until(() -> app.onServer("categories", "Job") != null);
        assertEquals(colour(3), app.onServer("categories", "Job").get("color").getAsString());
    }

    @Test
    public void categoryAddedFromTheListIsDeletedThere() throws Exception {
        Editors app = new Editors(server);
        click(app.main, R.id.show_categories);
        ActivityController<? extends Activity> listScreen = Editors.start(app.main);
        click(listScreen.get(), R.id.fab_categories);
        ActivityController<? extends Activity> editorScreen = Editors.cover(listScreen);
        type(editorScreen.get(), R.id.category_name, "Car");
        click(editorScreen.get(), R.id.check_image_view);
        until(() -> app.hasServerId("Car"));
        Editors.uncover(editorScreen, listScreen);
        click(row((RecyclerView) listScreen.get().findViewById(R.id.categories_list), "Car").findViewById(R.id.menu_in_categories));
        // Entry 1 of the row's menu deletes the category.
        menuItem(1);
        // 2000 ms is past the undo time, so the delete goes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        until(() -> app.onServer("categories", "Car") == null && app.category("Car") == null);
    }

    @Test
    public void deletedCategoryGoesAfterTheUndoTimeAndUndoKeepsIt() throws Exception {
        Editors app = new Editors(server);
        app.add("Buy milk", "Home");
        CategoryAsListActivity list = (CategoryAsListActivity) open(app.main, R.id.show_categories);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.categories_list);
        click(row(rows, "Ideas").findViewById(R.id.menu_in_categories));
        menuItem(1);
        // Undone within the undo time; the end of the test checks that Ideas stays.
        click(row(rows, "Ideas").findViewById(R.id.undo_button_in_bottom_of_category));

        // two more, within the undo time of the first
        click(row(rows, "Work").findViewById(R.id.menu_in_categories));
        menuItem(1);
        click(row(rows, "Home").findViewById(R.id.menu_in_categories));
        menuItem(1);
        // After 1000 ms the undo time has not run out, and Home is still stored without temporary
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotEquals(2, app.category("Home").getTemporary());
        // By 2000 ms both rows are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(row(rows, "Work"));
        assertNull(row(rows, "Home"));
        assertNotNull(row(rows, "Ideas"));
        // Tasks of a deleted category move to category 0.
        assertEquals(0, app.task("Buy milk").getCatId());
        until(() -> app.onServer("categories", "Home") == null && app.category("Home") == null);
        // Undo leaves Ideas stored, both locally and on the server.
        assertNotEquals(2, app.category("Ideas").getTemporary());
        assertNotNull(app.onServer("categories", "Ideas"));
    }
}
