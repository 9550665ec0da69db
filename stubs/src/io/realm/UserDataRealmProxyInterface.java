// Stand-in for Realm's generated UserDataRealmProxyInterface: the field accessors that the Realm stand-in and UserData share.
package io.realm;

public interface UserDataRealmProxyInterface {

    String realmGet$email();
    String realmGet$imei();
    String realmGet$login();
    String realmGet$name();
    String realmGet$sType();
    String realmGet$userId();
    void realmSet$email(String email);
    void realmSet$imei(String imei);
    void realmSet$login(String login);
    void realmSet$name(String name);
    void realmSet$sType(String sType);
    void realmSet$userId(String userId);
}
