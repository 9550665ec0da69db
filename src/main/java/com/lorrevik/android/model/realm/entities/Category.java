/*
 * Holds one category record that Realm stores, keyed on catId, and that Jackson reads from or
 * writes to JSON, with the annotated fields bound to the keys color, name, id and hashsum. Each
 * public getter and setter calls the matching realmGet$ or realmSet$ method instead of touching
 * the field. That lets a Realm proxy subclass override those pairs to read and write the database
 * for a managed object, while an unmanaged instance simply uses its plain fields. The constructors
 * only assign values and check nothing.
 */
package com.lorrevik.android.model.realm.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.CategoryRealmProxyInterface;

/**
 * Unknown keys in incoming JSON are skipped instead of failing the parse, so extra keys do not
 * break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category extends RealmObject implements CategoryRealmProxyInterface {

    private static final String JSON_PROPERTY_COLOR = "color";
    private static final String JSON_PROPERTY_CAT_NAME = "name";
    private static final String JSON_PROPERTY_ID = "id";
    private static final String JSON_PROPERTY_HASHSUM = "hashsum";

    /**
     * This is the placeholder id that the name-and-color constructor assigns. Because catId is the
     * primary key, two categories that still hold 0 would share one key, so storing the second
     * would clash with or overwrite the first unless a real id is set first.
     */
    public static final int DEFAULT_TAG_ID = 0;

    @JsonProperty(JSON_PROPERTY_COLOR)
    private String color;

    @JsonProperty(JSON_PROPERTY_CAT_NAME)
    private String catName;

    @PrimaryKey
    @JsonProperty(JSON_PROPERTY_ID)
    private int catId;

    private int temporary;
    /**
     * No constructor and no public accessor sets this field. It is reachable only through
     * realmGet$sortOrder and realmSet$sortOrder, so it stays 0 unless set that way.
     */
    private int sortOrder;
    private boolean showInFunnel;
    /**
     * Every constructor leaves this at 0. Only setChangesCount or realmSet$changesCount change it.
     */
    private int changesCount;

    @JsonProperty(JSON_PROPERTY_HASHSUM)
    private long hashSum;

    /**
     * Realm and Jackson both create instances through this public no-argument constructor, so it
     * has to stay public and without parameters.
     */
    public Category() {

    }

    /**
     * This fills every field except sortOrder and changesCount, which stay 0.
     */
    public Category(int catId, String catName, String color, int temporary, boolean showInFunnel, long hashSum) {
        this.catId = catId;
        this.catName = catName;
        this.color = color;
        this.temporary = temporary;
        this.showInFunnel = showInFunnel;
        this.hashSum = hashSum;
    }

    /**
     * Sets temporary to 0 and showInFunnel to true, and leaves hashSum at 0.
     */
    public Category(int catId, String catName, String color) {
        this.catId = catId;
        this.catName = catName;
        this.color = color;
        this.temporary = 0;
        this.showInFunnel = true;
    }

    /**
     * Same as the three-argument form, except that temporary is passed in.
     */
    public Category(int catId, String catName, String color, int temporary) {
        this.catId = catId;
        this.catName = catName;
        this.color = color;
        this.temporary = temporary;
        this.showInFunnel = true;
    }

    /**
     * Uses DEFAULT_TAG_ID as the key and sets showInFunnel to true, leaving temporary and hashSum
     * at 0.
     */
    public Category(String catName, String color) {
        this.catId = DEFAULT_TAG_ID;
        this.catName = catName;
        this.color = color;
        this.showInFunnel = true;
    }

    public int getCatId() {
        return realmGet$catId();
    }

    /**
     * On a managed object this changes the primary key, which Realm refuses once the object is
     * stored.
     */
    public void setCatId(int catId) {
        realmSet$catId(catId);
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

    public int getTemporary() {
        return realmGet$temporary();
    }

    public void setTemporary(int temporary) {
        realmSet$temporary(temporary);
    }

    public boolean isShowInFunnel() {
        return realmGet$showInFunnel();
    }

    public void setShowInFunnel(boolean showInFunnel) {
        realmSet$showInFunnel(showInFunnel);
    }

    public long getHashSum() {
        return realmGet$hashSum();
    }

    public void setHashSum(long hashSum) {
        realmSet$hashSum(hashSum);
    }

    public int getChangesCount() {
        return realmGet$changesCount();
    }

    public void setChangesCount(int changesCount) {
        realmSet$changesCount(changesCount);
    }

    /**
     * On an unmanaged instance, each realmGet$ and realmSet$ pair only returns or assigns its
     * field.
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
    public int realmGet$changesCount() {
        return changesCount;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public long realmGet$hashSum() {
        return hashSum;
    }

    @Override
    public boolean realmGet$showInFunnel() {
        return showInFunnel;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public int realmGet$temporary() {
        return temporary;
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
    public void realmSet$changesCount(int changesCount) {
        this.changesCount = changesCount;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$hashSum(long hashSum) {
        this.hashSum = hashSum;
    }

    @Override
    public void realmSet$showInFunnel(boolean showInFunnel) {
        this.showInFunnel = showInFunnel;
    }

    @Override
    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void realmSet$temporary(int temporary) {
        this.temporary = temporary;
    }
}
