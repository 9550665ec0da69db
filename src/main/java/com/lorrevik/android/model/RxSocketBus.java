/*
 * Holds ten independent hot streams, each a PublishSubject wrapped in a SerializedSubject. Each
 * publish method pushes one value into its own subject, and the matching getter hands out that
 * same subject as an Observable. TaskSyncManager subscribes its action adapters through the
 * getters and publishes back through publishMessage and publishTaskMap. No subject replays, so a
 * value published before a listener attaches is lost to it; listeners must subscribe before the
 * events they need are sent. Nothing here calls onError or onCompleted, so the streams never end.
 */
package com.lorrevik.android.model;

import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.network.entity.TasksHelper;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.realm.entities.UserData;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import timber.log.Timber;

/*
 * Bus of subjects used to pass event codes and their data between the parts of the application.
 */
public class RxSocketBus {

    //Mapped event codes and values
    private final Subject<HashMap<Integer, Tasks>,
            HashMap<Integer, Tasks>> taskSubject = new SerializedSubject<>(PublishSubject.create());

    /**
     * As with every subject here, the SerializedSubject wrapper lets publishers on different
     * threads call onNext without overlapping deliveries to subscribers.
     */
    private final Subject<HashMap<Integer, Category>,
            HashMap<Integer, Category>> categorySubject = new SerializedSubject<>(PublishSubject.create());

    //for single category type
    private final Subject<Category, Category> categorySingleSubject = new SerializedSubject<>(PublishSubject.create());

    //int used as an event code
    private final Subject<Integer, Integer> messageSubject = new SerializedSubject<>(PublishSubject.create());

    //other message containers
    private final Subject<HashMap<Integer, Tasks>, HashMap<Integer, Tasks>> taskMapSubject = new SerializedSubject<>(PublishSubject.create());

    private final Subject<HashMap<Integer, HashMap<Tasks, Tasks>>,
            HashMap<Integer, HashMap<Tasks, Tasks>>> nestedTaskSubject = new SerializedSubject<>(PublishSubject.create());

    private final Subject<HashMap<Integer, HashMap<Tasks, TasksHelper>>,
            HashMap<Integer, HashMap<Tasks, TasksHelper>>> nestedHelperSubject = new SerializedSubject<>(PublishSubject.create());

    private final Subject<HashMap<Integer, ArrayList<String>>,
            HashMap<Integer, ArrayList<String>>> timesSubject = new SerializedSubject<>(PublishSubject.create());

    private final Subject<HashMap<Integer, HashMap<Category, AddCategoryHelper>>,
            HashMap<Integer, HashMap<Category, AddCategoryHelper>>> addCategorySubject =
            new SerializedSubject<>(PublishSubject.create());

    /**
     * TaskSyncManager listens on this subject only between onResume and onPause, so user data
     * published while paused is dropped for it.
     */
    private final Subject<HashMap<Integer, UserData>,
            HashMap<Integer, UserData>> userDataSubject = new SerializedSubject<>(PublishSubject.create());

    /**
     * The subjects are created with each instance, so every RxSocketBus is a separate set of
     * channels.
     */
    public RxSocketBus() {
        Timber.d("RxSocketBus constructor");
    }

    /**
     * Message chain used to propagate messages
     */
    public void publishMessage(int value) {
        // Reaches handleMessageCode, which ignores codes it has no branch for, such as the 452
        // sent after user data is stored.
        messageSubject.onNext(value);
    }

    public Observable<Integer> getMessageObservable() {
        // Returns the subject itself typed as Observable, so callers can subscribe but publish
        // only through the publish methods.
        return messageSubject;
    }

    /**
     * Task chain used to propagate messages
     */
    public void publishTasks(HashMap<Integer, Tasks> taskMap) {
        // Delivered to handleTaskEvents through TaskEventAction; a null map would reach it
        // unchecked and fail at containsKey.
        taskSubject.onNext(taskMap);
    }

    public Observable<HashMap<Integer, Tasks>> getTasksObservable() {
        return taskSubject;
    }

    /**
     * Categories chain used to propagate messages
     */
    public void publishCategories(HashMap<Integer, Category> categoryMap) {
        categorySubject.onNext(categoryMap);
    }

    public Observable<HashMap<Integer, Category>> getCategoriesObservable() {
        return categorySubject;
    }

    public void publishCategory(Category category) {
        // addCategory persists each emitted Category and appends it to addedCategories, which
        // decides what clearOldCategories keeps.
        categorySingleSubject.onNext(category);
    }

    public Observable<Category> getCategoryObservable() {
        return categorySingleSubject;
    }

    public void publishTaskMap(HashMap<Integer, Tasks> taskMap) {
        // Same element type as publishTasks but a separate subject, so maps sent here, such as the
        // 217 and 218 ones, never reach handleTaskEvents.
        taskMapSubject.onNext(taskMap);
    }

    public Observable<HashMap<Integer, Tasks>> getTaskMapObservable() {
        return taskMapSubject;
    }

    public void publishNestedTasks(HashMap<Integer, HashMap<Tasks, Tasks>> nestedTaskMap) {
        nestedTaskSubject.onNext(nestedTaskMap);
    }

    public Observable<HashMap<Integer, HashMap<Tasks, Tasks>>> getNestedTasksObservable() {
        return nestedTaskSubject;
    }

    public void publishNestedHelpers(HashMap<Integer, HashMap<Tasks, TasksHelper>> helperMap) {
        nestedHelperSubject.onNext(helperMap);
    }

    public Observable<HashMap<Integer, HashMap<Tasks, TasksHelper>>> getNestedHelpersObservable() {
        return nestedHelperSubject;
    }

    public void publishTimes(HashMap<Integer, ArrayList<String>> timesMap) {
        timesSubject.onNext(timesMap);
    }

    public Observable<HashMap<Integer, ArrayList<String>>> getTimesObservable() {
        return timesSubject;
    }

    public void publishAddCategory(HashMap<Integer, HashMap<Category, AddCategoryHelper>> addCategoryMap) {
        // handleAddCategoryEvents reads only the first key of each inner map, so one Category per
        // code is handled, and an empty inner map makes it throw.
        addCategorySubject.onNext(addCategoryMap);
    }

    public Observable<HashMap<Integer, HashMap<Category, AddCategoryHelper>>> getAddCategoryObservable() {
        return addCategorySubject;
    }

    public void publishUserData(HashMap<Integer, UserData> userDataMap) {
        userDataSubject.onNext(userDataMap);
    }

    public Observable<HashMap<Integer, UserData>> getUserDataObservable() {
        return userDataSubject;
    }
}
