package com.lorrevik.android.model;

import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.network.entity.TasksHelper;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.realm.entities.UserData;

import java.util.ArrayList;
import java.util.HashMap;

import rx.l;

/*
 * Bus of subjects used to pass event codes and their data between the parts of the application.
 */
public class RxSocketBus {

    //Mapped event codes and values
    private final rx.f.e<HashMap<Integer, Tasks>,
            HashMap<Integer, Tasks>> taskSubject = new rx.f.d_2<>(rx.f.a_2.c());

    private final rx.f.e<HashMap<Integer, Category>,
            HashMap<Integer, Category>> categorySubject = new rx.f.d_2<>(rx.f.a_2.c());

    //for single category type
    private final rx.f.e<Category, Category> categorySingleSubject = new rx.f.d_2<>(rx.f.a_2.c());

    //int used as an event code
    private final rx.f.e<Integer, Integer> messageSubject = new rx.f.d_2<>(rx.f.a_2.c());

    //other message containers
    private final rx.f.e<HashMap<Integer, Tasks>, HashMap<Integer, Tasks>> taskMapSubject = new rx.f.d_2<>(rx.f.a_2.c());

    private final rx.f.e<HashMap<Integer, HashMap<Tasks, Tasks>>,
            HashMap<Integer, HashMap<Tasks, Tasks>>> nestedTaskSubject = new rx.f.d_2<>(rx.f.a_2.c());

    private final rx.f.e<HashMap<Integer, HashMap<Tasks, TasksHelper>>,
            HashMap<Integer, HashMap<Tasks, TasksHelper>>> nestedHelperSubject = new rx.f.d_2<>(rx.f.a_2.c());

    private final rx.f.e<HashMap<Integer, ArrayList<String>>,
            HashMap<Integer, ArrayList<String>>> tagsSubject = new rx.f.d_2<>(rx.f.a_2.c());

    private final rx.f.e<HashMap<Integer, HashMap<Category, AddCategoryHelper>>,
            HashMap<Integer, HashMap<Category, AddCategoryHelper>>> addCategorySubject =
            new rx.f.d_2<>(rx.f.a_2.c());

    private final rx.f.e<HashMap<Integer, UserData>,
            HashMap<Integer, UserData>> userDataSubject = new rx.f.d_2<>(rx.f.a_2.c());

    public RxSocketBus() {
        d.a.a_2.a("RxSocketBus constructor");
    }

    /**
     * Message chain used to propagate messages
     */
    public void publishMessage(int value) {
        // Delivered only to current subscribers; a value published before anyone subscribes is
        // lost.
        messageSubject.a(value);
    }

    public l<Integer> getMessageObservable() {
        return messageSubject;
    }

    /**
     * Task chain used to propagate messages
     */
    public void publishTasks(HashMap<Integer, Tasks> taskMap) {
        taskSubject.a(taskMap);
    }

    public l<HashMap<Integer, Tasks>> getTasksObservable() {
        return taskSubject;
    }

    /**
     * Categories chain used to propagate messages
     */
    public void publishCategories(HashMap<Integer, Category> categoryMap) {
        categorySubject.a(categoryMap);
    }

    public l<HashMap<Integer, Category>> getCategoriesObservable() {
        return categorySubject;
    }

    public void publishCategory(Category category) {
        categorySingleSubject.a(category);
    }

    public l<Category> getCategoryObservable() {
        return categorySingleSubject;
    }

    public void publishTaskMap(HashMap<Integer, Tasks> taskMap) {
        taskMapSubject.a(taskMap);
    }

    public l<HashMap<Integer, Tasks>> getTaskMapObservable() {
        return taskMapSubject;
    }

    public void publishNestedTasks(HashMap<Integer, HashMap<Tasks, Tasks>> nestedTaskMap) {
        nestedTaskSubject.a(nestedTaskMap);
    }

    public l<HashMap<Integer, HashMap<Tasks, Tasks>>> getNestedTasksObservable() {
        return nestedTaskSubject;
    }

    public void publishNestedHelpers(HashMap<Integer, HashMap<Tasks, TasksHelper>> helperMap) {
        nestedHelperSubject.a(helperMap);
    }

    public l<HashMap<Integer, HashMap<Tasks, TasksHelper>>> getNestedHelpersObservable() {
        return nestedHelperSubject;
    }

    public void publishTags(HashMap<Integer, ArrayList<String>> tagsMap) {
        tagsSubject.a(tagsMap);
    }

    public l<HashMap<Integer, ArrayList<String>>> getTagsObservable() {
        return tagsSubject;
    }

    public void publishAddCategory(HashMap<Integer, HashMap<Category, AddCategoryHelper>> addCategoryMap) {
        addCategorySubject.a(addCategoryMap);
    }

    public l<HashMap<Integer, HashMap<Category, AddCategoryHelper>>> getAddCategoryObservable() {
        return addCategorySubject;
    }

    public void publishUserData(HashMap<Integer, UserData> userDataMap) {
        userDataSubject.a(userDataMap);
    }

    public l<HashMap<Integer, UserData>> getUserDataObservable() {
        return userDataSubject;
    }
}
