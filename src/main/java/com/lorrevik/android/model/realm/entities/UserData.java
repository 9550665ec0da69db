/*
 * Holds one user record that Realm stores under the string primary key userId and that Jackson
 * maps to JSON. userId is read from the clientid key, and each other field comes from the key that
 * matches its name in lower case. Every field is a String, and all getters and setters pass
 * through the realmGet$ and realmSet$ methods so that a Realm proxy can serve managed instances.
 */
package com.lorrevik.android.model.realm.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.UserDataRealmProxyInterface;

/**
 * Unknown JSON keys are skipped instead of causing a parse failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserData extends RealmObject implements UserDataRealmProxyInterface {

    private static final String JSON_PROPERTY_ID = "clientid";
    private static final String JSON_PROPERTY_EMAIL = "email";
    private static final String JSON_PROPERTY_LOGIN = "login";
    private static final String JSON_PROPERTY_STYPE = "stype";
    private static final String JSON_PROPERTY_NAME = "name";
    private static final String JSON_PROPERTY_IMEI = "imei";

    /**
     * This is the string primary key, so each stored user needs a distinct value.
     */
    @PrimaryKey
    @JsonProperty(JSON_PROPERTY_ID)
    private String userId;
    @JsonProperty(JSON_PROPERTY_EMAIL)
    private String email;
    @JsonProperty(JSON_PROPERTY_LOGIN)
    private String login;
    @JsonProperty(JSON_PROPERTY_STYPE)
    private String sType;
    @JsonProperty(JSON_PROPERTY_NAME)
    private String name;
    @JsonProperty(JSON_PROPERTY_IMEI)
    private String imei;

    public UserData() {

    }

    /**
     * Fills all six fields without checking any of them for null or format.
     */
    public UserData(String userId, String email, String login, String sType, String name, String imei) {
        this.userId = userId;
        this.email = email;
        this.login = login;
        this.sType = sType;
        this.name = name;
        this.imei = imei;
    }

    /**
     * Sets only the key; the other five fields stay null until they are set.
     */
    public UserData(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return realmGet$userId();
    }

    /**
     * On a managed object this changes the primary key, which Realm does not allow after the user
     * is stored.
     */
    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getLogin() {
        return realmGet$login();
    }

    public void setLogin(String login) {
        realmSet$login(login);
    }

    /**
     * The accessors are named getsType and setsType, with a lowercase s after get and set, so that
     * they follow the field name sType.
     */
    public String getsType() {
        return realmGet$sType();
    }

    public void setsType(String sType) {
        realmSet$sType(sType);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getImei() {
        return realmGet$imei();
    }

    public void setImei(String imei) {
        realmSet$imei(imei);
    }

    /**
     * On an unmanaged instance, each realmGet$ and realmSet$ pair only returns or assigns its
     * field.
     */
    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$imei() {
        return imei;
    }

    @Override
    public String realmGet$login() {
        return login;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$sType() {
        return sType;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$imei(String imei) {
        this.imei = imei;
    }

    @Override
    public void realmSet$login(String login) {
        this.login = login;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$sType(String sType) {
        this.sType = sType;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
