/*
 * Holds one task record that Realm stores under the long primary key id and that Jackson maps to
 * JSON. Several fields use different JSON keys: title comes from text, description from comment,
 * dateRemind from deadline, and catId and catName from catid and catname. Besides the title and
 * description, each task carries a category id, name and color, a radius and an x/y position,
 * isDone and isLatter kept as ints, and the add, done and remind dates as plain strings. Every
 * public getter and setter goes through the matching realmGet$ or realmSet$ method so that a Realm
 * proxy can serve managed objects. The five constructors differ mainly in which fields they leave
 * at Java defaults.
 */
package com.lorrevik.android.model.realm.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.TasksRealmProxyInterface;

/**
 * Unknown JSON keys are ignored, so a payload with extra keys still deserializes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tasks extends RealmObject implements TasksRealmProxyInterface {

    private static final String JSON_PROPERTY_COLOR = "color";
    private static final String JSON_PROPERTY_CAT_ID = "catid";
    private static final String JSON_PROPERTY_CAT_NAME = "catname";
    private static final String JSON_PROPERTY_ID = "id";
    private static final String JSON_PROPERTY_TITLE = "text";
    private static final String JSON_PROPERTY_DESCRIPTION = "comment";
    private static final String JSON_PROPERTY_RADIUS = "radius";
    private static final String JSON_PROPERTY_X = "x";
    private static final String JSON_PROPERTY_Y = "y";
    /**
     * The dates are held as strings in whatever form they arrive; nothing in this class parses or
     * checks their format.
     */
    private static final String JSON_PROPERTY_DATE_ADD = "dateadd";
    private static final String JSON_PROPERTY_DATE_DONE = "datedone";
    private static final String JSON_PROPERTY_DATE_REMIND = "deadline";
    private static final String JSON_PROPERTY_HASHSUM = "hashsum";

    @JsonProperty(JSON_PROPERTY_COLOR)
    private String color;
    /**
     * This is a plain int and not a Realm link, so keeping catId, catName and color consistent
     * with one another is left to the code that sets them.
     */
    @JsonProperty(JSON_PROPERTY_CAT_ID)
    private int catId;
    @JsonProperty(JSON_PROPERTY_CAT_NAME)
    private String catName;
    /**
     * This is the primary key, so it must be unique among stored tasks. The title-first
     * constructor leaves it at 0.
     */
    @PrimaryKey
    @JsonProperty(JSON_PROPERTY_ID)
    private long id;
    @JsonProperty(JSON_PROPERTY_TITLE)
    private String title;
    @JsonProperty(JSON_PROPERTY_DESCRIPTION)
    private String description;
    @JsonProperty(JSON_PROPERTY_RADIUS)
    private float radius;
    @JsonProperty(JSON_PROPERTY_X)
    private float x;
    /**
     * Every constructor that does not take x and y leaves both at 0.
     */
    @JsonProperty(JSON_PROPERTY_Y)
    private float y;
    @JsonProperty(JSON_PROPERTY_DATE_ADD)
    private String dateAdd;
    @JsonProperty(JSON_PROPERTY_DATE_DONE)
    private String dateDone;
    @JsonProperty(JSON_PROPERTY_DATE_REMIND)
    private String dateRemind;
    /**
     * This field has no explicit JSON key. Only the full constructor, the thirteen-argument
     * constructor or setUserId give it a value; otherwise it stays null.
     */
    private String userId;
    /**
     * This is kept as an int, not a boolean. Two constructors force it to 0, and the other three
     * take it as an argument.
     */
    private int isDone;
    private int temporary;
    private int isLatter;
    private boolean showInFunnel;
    /**
     * Only the full constructor takes checked; every other constructor leaves it false.
     */
    private boolean checked;
    @JsonProperty(JSON_PROPERTY_HASHSUM)
    private long hashSum;

    /**
     * Realm and Jackson both build instances through this no-argument constructor, so it must
     * remain public.
     */
    public Tasks() {

    }

    /**
     * This sets every field. The sphereId and sphereName arguments are stored in catId and
     * catName.
     */
    public Tasks(long id, String title, String description, float radius, int sphereId, String sphereName, String color, float x, float y, String dateAdd, String dateDone, String dateRemind, int isDone, int isLatter, boolean showInFunnel, String userId, int temporary, boolean checked, long hashSum) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.radius = radius;
        this.catId = sphereId;
        this.catName = sphereName;
        this.color = color;
        this.x = x;
        this.y = y;
        this.dateAdd = dateAdd;
        this.dateDone = dateDone;
        this.dateRemind = dateRemind;
        this.isDone = isDone;
        this.userId = userId;
        this.temporary = temporary;
        this.isLatter = isLatter;
        this.showInFunnel = showInFunnel;
        this.checked = checked;
        this.hashSum = hashSum;
    }

    /**
     * Takes isDone and dateDone but leaves x and y at 0, showInFunnel and checked false, userId
     * null, and temporary and hashSum at 0.
     */
    public Tasks(long id, String title, String description, float radius, int sphereId, String sphereName, String color, String dateAdd, String dateDone, String dateRemind, int isDone, int isLatter) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.radius = radius;
        this.catId = sphereId;
        this.catName = sphereName;
        this.color = color;
        this.dateAdd = dateAdd;
        this.dateDone = dateDone;
        this.dateRemind = dateRemind;
        this.isDone = isDone;
        this.isLatter = isLatter;
    }

    /**
     * Builds a task with isDone 0 and dateDone null. It sets x and y to 0, which matches their
     * default, and leaves checked false and hashSum at 0.
     */
    public Tasks(long id, String title, String description, float radius, int sphereId, String sphereName, String color, String dateAdd, String dateRemind, int isLatter, boolean showInFunnel, String userId, int temporary) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.radius = radius;
        this.catId = sphereId;
        this.catName = sphereName;
        this.color = color;
        this.x = 0;
        this.y = 0;
        this.dateAdd = dateAdd;
        this.dateRemind = dateRemind;
        this.isDone = 0;
        this.userId = userId;
        this.temporary = temporary;
        this.isLatter = isLatter;
        this.showInFunnel = showInFunnel;
    }

    /**
     * Takes the id, title, radius, color, position and flags only. catId stays 0, while catName,
     * description, userId and all three dates stay null.
     */
    public Tasks(long id, String title, float radius, String color, float x, float y, int isDone, int isLatter, boolean showInFunnel) {
        this.id = id;
        this.title = title;
        this.radius = radius;
        this.color = color;
        this.x = x;
        this.y = y;
        this.isDone = isDone;
        this.isLatter = isLatter;
        this.showInFunnel = showInFunnel;
    }

    /**
     * There is no id argument, so the primary key stays 0 until setId is called. It matches the
     * thirteen-argument form, minus id, userId and temporary.
     */
    public Tasks(String title, String description, float radius, int sphereId, String sphereName, String color, String dateAdd, String dateRemind, int isLatter, boolean showInFunnel) {
        this.title = title;
        this.description = description;
        this.radius = radius;
        this.catId = sphereId;
        this.catName = sphereName;
        this.color = color;
        this.x = 0;
        this.y = 0;
        this.dateAdd = dateAdd;
        this.dateRemind = dateRemind;
        this.isDone = 0;
        this.isLatter = isLatter;
        this.showInFunnel = showInFunnel;
    }

    public long getId() {
        return realmGet$id();
    }

    /**
     * On a managed object this changes the primary key, which Realm rejects once the task is
     * stored.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public int getIsDone() {
        return realmGet$isDone();
    }

    public void setIsDone(int isDone) {
        realmSet$isDone(isDone);
    }

    public String getDateDone() {
        return realmGet$dateDone();
    }

    public void setDateDone(String dateDone) {
        realmSet$dateDone(dateDone);
    }

    public String getDateAdd() {
        return realmGet$dateAdd();
    }

    public void setDateAdd(String dateAdd) {
        realmSet$dateAdd(dateAdd);
    }

    public float getY() {
        return realmGet$y();
    }

    public void setY(float y) {
        realmSet$y(y);
    }

    public float getX() {
        return realmGet$x();
    }

    public void setX(float x) {
        realmSet$x(x);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public String getCatName() {
        return realmGet$catName();
    }

    public void setCatName(String catName) {
        realmSet$catName(catName);
    }

    public int getCatId() {
        return realmGet$catId();
    }

    public void setCatId(int catId) {
        realmSet$catId(catId);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public float getRadius() {
        return realmGet$radius();
    }

    public void setRadius(float radius) {
        realmSet$radius(radius);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public int getTemporary() {
        return realmGet$temporary();
    }

    public void setTemporary(int temporary) {
        realmSet$temporary(temporary);
    }

    public int getIsLatter() {
        return realmGet$isLatter();
    }

    public void setIsLatter(int isLatter) {
        realmSet$isLatter(isLatter);
    }

    public boolean isShowInFunnel() {
        return realmGet$showInFunnel();
    }

    public void setShowInFunnel(boolean showInFunnel) {
        realmSet$showInFunnel(showInFunnel);
    }

    public boolean isChecked() {
        return realmGet$checked();
    }

    public void setChecked(boolean checked) {
        realmSet$checked(checked);
    }

    public long getHashSum() {
        return realmGet$hashSum();
    }

    public void setHashSum(long hashSum) {
        realmSet$hashSum(hashSum);
    }

    public String getDateRemind() {
        return realmGet$dateRemind();
    }

    public void setDateRemind(String dateRemind) {
        realmSet$dateRemind(dateRemind);
    }

    /**
     * On an unmanaged object, each realmGet$ and realmSet$ pair reads or writes its field
     * directly. These pairs implement TasksRealmProxyInterface for all nineteen fields.
     */
    @Override
    public int realmGet$catId() {
        return catId;
    }

    @Override
    public String realmGet$catName() {
        return catName;
    }

    @Override
    public boolean realmGet$checked() {
        return checked;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$dateAdd() {
        return dateAdd;
    }

    @Override
    public String realmGet$dateDone() {
        return dateDone;
    }

    @Override
    public String realmGet$dateRemind() {
        return dateRemind;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public long realmGet$hashSum() {
        return hashSum;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$isDone() {
        return isDone;
    }

    @Override
    public int realmGet$isLatter() {
        return isLatter;
    }

    @Override
    public float realmGet$radius() {
        return radius;
    }

    @Override
    public boolean realmGet$showInFunnel() {
        return showInFunnel;
    }

    @Override
    public int realmGet$temporary() {
        return temporary;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public float realmGet$x() {
        return x;
    }

    @Override
    public float realmGet$y() {
        return y;
    }

    @Override
    public void realmSet$catId(int catId) {
        this.catId = catId;
    }

    @Override
    public void realmSet$catName(String catName) {
        this.catName = catName;
    }

    @Override
    public void realmSet$checked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$dateAdd(String dateAdd) {
        this.dateAdd = dateAdd;
    }

    @Override
    public void realmSet$dateDone(String dateDone) {
        this.dateDone = dateDone;
    }

    @Override
    public void realmSet$dateRemind(String dateRemind) {
        this.dateRemind = dateRemind;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$hashSum(long hashSum) {
        this.hashSum = hashSum;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isDone(int isDone) {
        this.isDone = isDone;
    }

    @Override
    public void realmSet$isLatter(int isLatter) {
        this.isLatter = isLatter;
    }

    @Override
    public void realmSet$radius(float radius) {
        this.radius = radius;
    }

    @Override
    public void realmSet$showInFunnel(boolean showInFunnel) {
        this.showInFunnel = showInFunnel;
    }

    @Override
    public void realmSet$temporary(int temporary) {
        this.temporary = temporary;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$x(float x) {
        this.x = x;
    }

    @Override
    public void realmSet$y(float y) {
        this.y = y;
    }
}
