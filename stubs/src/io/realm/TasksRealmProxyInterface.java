// Stand-in for Realm's generated TasksRealmProxyInterface: the field accessors that the Realm stand-in and Tasks share.
package io.realm;

public interface TasksRealmProxyInterface {

    int realmGet$catId();
    String realmGet$catName();
    boolean realmGet$checked();
    String realmGet$color();
    String realmGet$dateAdd();
    String realmGet$dateDone();
    String realmGet$dateRemind();
    String realmGet$description();
    long realmGet$hashSum();
    long realmGet$id();
    int realmGet$isDone();
    int realmGet$isLatter();
    float realmGet$radius();
    boolean realmGet$showInFunnel();
    int realmGet$temporary();
    String realmGet$title();
    String realmGet$userId();
    float realmGet$x();
    float realmGet$y();
    void realmSet$catId(int catId);
    void realmSet$catName(String catName);
    void realmSet$checked(boolean checked);
    void realmSet$color(String color);
    void realmSet$dateAdd(String dateAdd);
    void realmSet$dateDone(String dateDone);
    void realmSet$dateRemind(String dateRemind);
    void realmSet$description(String description);
    void realmSet$hashSum(long hashSum);
    void realmSet$id(long id);
    void realmSet$isDone(int isDone);
    void realmSet$isLatter(int isLatter);
    void realmSet$radius(float radius);
    void realmSet$showInFunnel(boolean showInFunnel);
    void realmSet$temporary(int temporary);
    void realmSet$title(String title);
    void realmSet$userId(String userId);
    void realmSet$x(float x);
    void realmSet$y(float y);
}
