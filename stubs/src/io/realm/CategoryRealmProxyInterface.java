// Stand-in for Realm's generated CategoryRealmProxyInterface: the field accessors that the Realm stand-in and Category share.
package io.realm;

public interface CategoryRealmProxyInterface {

    int realmGet$catId();
    String realmGet$catName();
    int realmGet$changesCount();
    String realmGet$color();
    long realmGet$hashSum();
    boolean realmGet$showInFunnel();
    int realmGet$sortOrder();
    int realmGet$temporary();
    void realmSet$catId(int catId);
    void realmSet$catName(String catName);
    void realmSet$changesCount(int changesCount);
    void realmSet$color(String color);
    void realmSet$hashSum(long hashSum);
    void realmSet$showInFunnel(boolean showInFunnel);
    void realmSet$sortOrder(int sortOrder);
    void realmSet$temporary(int temporary);
}
