/*
 * Screen for creating or editing a category's name and color. onCreate reads the extras
 * isEditCategory, textOfCategory, colorOfCategory and idOfCategory, fills the color grid, and
 * preselects either the first palette color no category uses or the edited category's color.
 * saveCategory, run on back, writes the BallItem to Realm and, when ApiClient reports a
 * connection, sends an addcat or updatecat message. An edit also rewrites every task of that
 * category with the new name and color and updates the matching balls in the game. The realm
 * opened in onCreate is closed in onDestroy.
 */
package com.lorrevik.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorrevik.ViewHelper;
import com.lorrevik.android.adapters.ColorsAdapter;
import com.lorrevik.android.database.CategoryQuery;
import com.lorrevik.android.database.TaskQuery;
import com.lorrevik.android.model.BallItem;
import com.lorrevik.android.model.Task;
import com.lorrevik.android.network.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorsToCategory extends android.support.v7.app.AppCompatActivity {

    Toolbar toolbar;

    GridView colorGrid;
    EditText nameInput;

    Intent intent;

    String selectedColor;

    String categoryText;
    String categoryColor;
    int categoryId;

    /**
     * Boxed, but onCreate assigns it from getBooleanExtra with default false before saveCategory
     * can read it.
     */
    Boolean isEditing;

    io.realm.Realm realm;

    String[] colorValues;
    int[] colorInts;

    Locale locale;
    int reservedInt;

    ImageView clearButton;


    private AdapterView.OnItemClickListener itemClickListener = new ColorItemClickListener(this);

    int tempCategoryId = -1;

    private View.OnClickListener navClickListener = new ColorsNavClickListener(this);

    /**
     * Saves only when a color is selected and the name is non-empty; isEditing then picks the
     * create or edit branch. Each saving branch calls finish(), while a failed check leaves the
     * activity open here, and onBackPressed still runs the default back handling afterwards.
     */
    final void saveCategory() {
        //проверяем что было выбрано и текст тоже введён. если ничего нет, то не можем сохранить

        if (selectedColor != null && !isEditing && nameInput.getText().toString().length() > 0) {

            // New categories get negative ids, one below the smallest negative id found (starting
            // from -1 when none exist); e.g. existing -1 and -2 yield -3 in either order.
            for (BallItem ballItem : realm.allObjects(BallItem.class)) {
                if (ballItem.getCatId() <= tempCategoryId) {
                    tempCategoryId = ballItem.getCatId();
                    tempCategoryId--;
                    Log.i("MY_TAG", "LAST CAT ID = " + tempCategoryId);
                }
            }

            // Offline, the new category is stored only locally, with 1 as its fourth argument;
            // online it is stored with 0 and an addcat message is sent carrying tempCategoryId as
            // androidCatId and the clientId set by AndroidLauncher.
            ApiClient.getInstance(getApplicationContext());
            if (!ApiClient.isConnected()) {
                Log.i("MY_TAG", "lastCatId in ColorToCategory = " + tempCategoryId);
                BallItem newBall = new BallItem(tempCategoryId, nameInput.getText().toString(), selectedColor, 1, true, 0L);
                CategoryQuery.saveCategory(realm, newBall);
            } else {
                BallItem newBall = new BallItem(tempCategoryId, nameInput.getText().toString(), selectedColor, 0, true, 0L);
                CategoryQuery.saveCategory(realm, newBall);
                // Message shape: clientid, operation "addcat" and parameters holding androidCatId,
                // name, background, border "none" and color "#ffffff". A JSONException is only
                // printed, and the possibly incomplete object is still sent as "message".
                JSONObject objAddCategory = new JSONObject();
                try {

                    JSONObject parameters = new JSONObject();
                    parameters.put("androidCatId", tempCategoryId);
                    parameters.put("name", nameInput.getText().toString());
                    parameters.put("background", selectedColor);
                    parameters.put("border", "none");
                    parameters.put("color", "#ffffff");

                    objAddCategory.put("clientid", AndroidLauncher.clientId);

                    objAddCategory.put("operation", "addcat");

                    objAddCategory.put("parameters", parameters);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i("MY_TAG", "clientid" + AndroidLauncher.clientId);

                ApiClient.getInstance(getApplicationContext());

                ApiClient.send("message", objAddCategory.toString());
            }
            finish();

        } else if (selectedColor != null && isEditing && nameInput.getText().toString().length() > 0) {
            // The edited category is looked up only to keep its showInFunnel value; if none has
            // this catId, reading it throws, the exception is swallowed and showInFunnel stays
            // true.
            BallItem ballItemAdd = realm.where(BallItem.class)
                    .equalTo("catId", categoryId)
                    .findFirst();


            boolean showInFunnel = true;
            try {
                showInFunnel = ballItemAdd.isShowInFunnel();
            } catch (Exception e) {
                //no action
            }

            ApiClient.getInstance(getApplicationContext());
            // Offline, only the local record is replaced, with 1; online, an updatecat message
            // naming catid is sent first and the local record is then saved with 0.
            if (!ApiClient.isConnected()) {

                BallItem categoryToReplace = new BallItem(categoryId, nameInput.getText().toString(), selectedColor, 1, showInFunnel, 0L);

                CategoryQuery.saveCategory(realm, categoryToReplace);
            } else {
                Log.i("MY_TAG", "EDIT CATEGORY");
                JSONObject objEditColor = new JSONObject();
                try {
                    JSONObject parameters = new JSONObject();
                    parameters.put("name", nameInput.getText().toString());
                    parameters.put("background", selectedColor);
                    parameters.put("border", "none");
                    parameters.put("color", "#ffffff");
                    parameters.put("showInFunnel", showInFunnel);

                    objEditColor.put("clientid", AndroidLauncher.clientId);

                    objEditColor.put("catid", categoryId);

                    objEditColor.put("operation", "updatecat");

                    objEditColor.put("parameters", parameters);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("MY_TAG", "objEditColor = " + objEditColor);

                ApiClient.getInstance(getApplicationContext());

                ApiClient.send("message", objEditColor.toString());

                BallItem categoryToReplace = new BallItem(categoryId, nameInput.getText().toString(), selectedColor, 0, showInFunnel, 0L);

                CategoryQuery.saveCategory(realm, categoryToReplace);
            }

            // Every task of this category is rebuilt with the new name and color and saved only
            // after the loop over realm.allObjects ends, so nothing is saved while that loop runs.
            // Only tasks with isDone 0 and isLatter 0 get their ball updated, the same two values
            // AndroidLauncher.loadTasks uses when it puts balls into the game.
            List<Task> replaceTasksList = new ArrayList<>();


            for (Task task : realm.allObjects(Task.class)) {
                if (task.getCategoryId() == categoryId) {
                    Log.i("MY_TAG", "RADIUS = " + task.getRadius());
                    task.getRadius();
                    Task replacingTask = new Task(task.getTaskId(), task.getTitle(), task.getDescription(), task.getRadius(), task.getCategoryId(), nameInput.getText().toString(), selectedColor, task.getPositionX(), task.getPositionY(), task.getCreationDate(), task.getDeadline(),
                            task.getRepeatType(), task.getIsDone(), task.getIsLatter(), true, task.getUpdateTime(), 1, false, task.getComment());

                    replaceTasksList.add(replacingTask);

                    if (task.getIsDone() == 0 && task.getIsLatter() == 0) {
                        ViewHelper.updateTaskBall(task.getTaskId(),
                                task.getTitle(), task.getDescription(),
                                task.getRadius(), selectedColor,
                                nameInput.getText().toString(),
                                categoryId, task.getPositionX(),
                                task.getPositionY(), 3);
                    }
                }
            }

            for (Task replacingTask : replaceTasksList) {
                TaskQuery.saveTask(realm, replacingTask);
            }
            finish();
        }
    }

    private View.OnClickListener clearClickListener = new ColorsClearClickListener(this);

    @Override
    public void onBackPressed() {
        // Back acts as the save action: saveCategory runs first and may call finish(), and the
        // default back handling follows either way.
        saveCategory();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colors_to_category_activity);


        toolbar = (Toolbar) findViewById(R.id.toolbar_in_colors);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar();

        toolbar.setNavigationOnClickListener(new ColorsBackClickListener(this));

        getDelegate().getSupportActionBar().setTitle(getResources().getString(R.string.title_in_colors_to_category));

        clearButton = (ImageView) toolbar.findViewById(R.id.clear_button_in_colors);

        clearButton.setOnClickListener(clearClickListener);

        intent = getIntent();

        isEditing = intent.getBooleanExtra("isEditCategory",false);
        categoryText = intent.getStringExtra("textOfCategory");
        categoryColor = intent.getStringExtra("colorOfCategory");
        categoryId = intent.getIntExtra("idOfCategory", 0);

        // Palette comes from the colors_of_category resource; each entry is parsed up front, and
        // Color.parseColor throws IllegalArgumentException on a malformed entry.
        colorValues = getResources().getStringArray(R.array.colors_of_category);
        colorInts = new int[colorValues.length];

        List<String> colorsSet = new ArrayList<>();
        realm = io.realm.Realm.getDefaultInstance();

        // Colors already used by any category, with double quotes stripped so they compare equal
        // to palette strings; the comparison is exact and case-sensitive.
        for (BallItem currentColor : realm.allObjects(BallItem.class)) {
            colorsSet.add(currentColor.getColor().replace("\"", ""));
        }

        for (int i = 0; i < colorValues.length; i++) {
            colorInts[i] = Color.parseColor(colorValues[i]);
        }

        colorGrid = (GridView) findViewById(R.id.grid_of_colors);
        colorGrid.setAdapter(new ColorsAdapter(this, categoryId));
        colorGrid.setOnItemClickListener(itemClickListener);

        nameInput = (EditText) findViewById(R.id.new_color_name);

        //делаем поиск цвета по умолчанию (все цвета проходят по сету, пока не найдет того цвета, которого нет)

        for (int i = 0; i < colorValues.length; i++) {
            // Example: with palette [A, B, C] and A already used, B is selected. If every palette
            // color is used, selectedColor stays null and saveCategory's checks fail for a new
            // category.
            if (!colorsSet.contains(colorValues[i])) {
                Log.i("MY_TAG", "DEFAULT COLOR = " + colorValues[i]);
                nameInput.setTextColor(Color.WHITE);
                nameInput.setBackgroundColor(Color.parseColor(colorValues[i]));
                selectedColor = colorValues[i];
                break;
            }
        }

        locale = getResources().getConfiguration().locale;

        // categoryText is present when an existing category is opened; its color overrides the
        // default pick, so categoryColor must be a string Color.parseColor accepts.
        if (categoryText != null) {
            nameInput.setBackgroundColor(Color.parseColor(categoryColor));
            nameInput.setTextColor(Color.WHITE);
            nameInput.setText(categoryText);
            selectedColor = categoryColor;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; saveCategory reads and writes through it and
        // cannot run after this.
        realm.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume keep AnalyticsApplication's resumed flag in step with this screen's
        // visibility.
        AnalyticsApplication.markPaused();
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsApplication.markResumed();
    }
}
