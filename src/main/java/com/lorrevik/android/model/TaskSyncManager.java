package com.lorrevik.android.model;

import android.content.SharedPreferences;

import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.network.socket.SocketEventHandler;
import com.lorrevik.android.model.network.socket.SocketRequests;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * Class used to synchronize local data with the incoming socket events
 * <p>
 * Abbreviations used:
 * sub - subscription
 */
public class TaskSyncManager {

    //List of received tasks to keep. Used to delete old tasks.
    private List<Tasks> newTasks = new ArrayList<>();

    /**
     * Tasks received with event 106; compared with local done tasks when message 102 arrives.
     */
    private List<Tasks> doneTasks = new ArrayList<>();

    /**
     * Tasks received with event 107; compared with local deferred tasks when message 103 arrives.
     */
    private List<Tasks> postponedTasks = new ArrayList<>();

    /**
     * Categories received one at a time; checked by message 104, then cleared so the next round
     * starts empty.
     */
    private List<Category> addedCategories = new ArrayList<>();

    private SocketEventHandler syncService;
    private RxSocketBus bus;
    private TaskCategoryRepository repo;

    SocketRequests remoteApi;
    SharedPreferences prefs;

    /**
     * Holds every bus subscription made here so onDestroy can release them together.
     */
    private CompositeSubscription sub;
    private Subscription userDataSub;

    public TaskSyncManager(SocketEventHandler syncService,
                           RxSocketBus bus,
                           TaskCategoryRepository repo,
                           SocketRequests remoteApi,
                           SharedPreferences prefs) {
        this.syncService = syncService;

        this.bus = bus;
        this.repo = repo;
        this.remoteApi = remoteApi;
        this.prefs = prefs;
        this.sub = new CompositeSubscription();
    }

    /**
     * Function used to load / retrieve data either from local storage/db or from remote
     */
    public void loadContent() {

        // Subscriptions are made before any connect or request below, so events answering those
        // requests are not missed.
        Timber.d("getContent");

        subscribeMessages();
        subscribeTaskEvents();
        subscribeCategoryEvents();
        subscribeAddCategoryEvents();

        //locally stored user data
        UserData userData = repo.getUserData();
        List<Category> categories = repo.getOrderedCategories();

        Timber.d("categories.size() = " + categories.size());

        // No categories and no user data means a first run: connect and ask the server for the
        // full initial data set.
        if (categories.size() == 0 && userData == null) {
            syncService.connect();
            remoteApi.requestDefaultTags(syncService);
        } else
            //connect
            if (userData != null) {
                syncService.connect();
            }

        //without user data, deferred tasks that are due are moved back to todo
        if (userData == null) {
            moveLatterToToday();
        }

        showFunnelNotifications();
    }

    public void onResume() {
        subscribeUserDataEvents();

        syncService.connectRequests();
    }

    public void onPause() {
        syncService.disconnectRequests();
        sub.remove(userDataSub);
    }

    public void addDefaultCategory(String defaultCategoryName, String defaultCategoryColor) {
        // Category id 0 is the default category; it is created only once, when no such row exists.
        Category defaultCategory = repo.getCategory(Category.DEFAULT_TAG_ID);
        if (defaultCategory == null) {
            defaultCategory = new Category(defaultCategoryName, defaultCategoryColor);
            repo.addRealmObject(defaultCategory);
        }
    }

    /**
     * Function used to recreate all funnel notifications based on a list of tasks
     */
    private void showFunnelNotifications() {
        // Funnel balls are rebuilt from the stored tasks, skipping tasks whose category hides them
        // from the funnel.
        List<Tasks> tasks = repo.getFunnelTasks();
        for (Tasks task : tasks) {
            if (task.isShowInFunnel()) {
                FunnelScreen.placeTask(task, 0);
            }
        }
    }

    private void moveLatterToToday() {

        List<Tasks> latterTasks = repo.getLatterTasks();
        for (Tasks latterTask : latterTasks) {

            // A zero or positive result means the add date is now or already past, so the task is
            // due.
            if (DateUtils.millisSince(latterTask.getDateAdd()) >= 0) {
                latterTask.setDateAdd(DateUtils.currentDateTime(true));
                latterTask.setIsLatter(0);
                repo.addRealmObject(latterTask);
            }
        }
    }

    /**
     * Function used to listen for task related events
     */
    private void subscribeTaskEvents() {
        sub.add(bus.getTasksObservable().subscribe(TaskEventAction.create(this)));
    }

    /**
     * Function used to handle all task related bus events
     *
     * @param taskEventMap a map of event codes and the tasks they carry
     */
    @SuppressWarnings("unchecked")
    void handleTaskEvents(HashMap<Integer, Tasks> taskEventMap) {
        // One map may carry several codes; each present code is handled in the fixed order 105,
        // 106, 107, 250 to 253.
        if (taskEventMap.containsKey(105)) {

            Tasks newTask = taskEventMap.get(105);

            // The funnel flag comes from the task's category in the local store, not from the
            // received task.
            newTask.setShowInFunnel(repo.isTaskCategoryShowInFunnel(newTask));

            newTask.setIsDone(0);
            newTask.setIsLatter(0);

            if (newTask.isShowInFunnel()) {
                FunnelScreen.placeTask(newTask, 0);
            }

            // A reminder time already passed is replaced with the all-zero date so it will not
            // fire.
            if (DateUtils.millisSince(newTask.getDateRemind()) >= 0) {
                newTask.setDateRemind("0000-00-00 00:00:00");
            }

            // Kept so message 101 can delete local funnel tasks that were not received in this
            // round.
            newTasks.add(newTask);
            repo.addRealmObject(newTask);
        }

        if (taskEventMap.containsKey(106)) {
            Tasks doneTask = taskEventMap.get(106);

            doneTask.setShowInFunnel(repo.isTaskCategoryShowInFunnel(doneTask));

            doneTask.setIsDone(1);

            FunnelScreen.removeBall(doneTask.getId());

            doneTasks.add(doneTask);
            repo.addRealmObject(doneTask);
        }

        if (taskEventMap.containsKey(107)) {
            Tasks latteredTask = taskEventMap.get(107);

            latteredTask.setShowInFunnel(repo.isTaskCategoryShowInFunnel(latteredTask));

            latteredTask.setIsLatter(1);
            FunnelScreen.removeBall(latteredTask.getId());

            postponedTasks.add(latteredTask);
            repo.addRealmObject(latteredTask);
        }

        // Codes 250 to 253 change the store and the funnel but add nothing to the kept lists, so
        // clearOldTasks never counts them.
        if (taskEventMap.containsKey(250)) {
            Tasks newTask = taskEventMap.get(250);

            newTask.setShowInFunnel(repo.isTaskCategoryShowInFunnel(newTask));

            newTask.setIsDone(0);
            newTask.setIsLatter(0);

            repo.addRealmObject(newTask);

            if (newTask.isShowInFunnel()) {
                FunnelScreen.placeTask(newTask, 0);
            }
        }

        if (taskEventMap.containsKey(251)) {
            Tasks doneTask = taskEventMap.get(251);

            doneTask.setShowInFunnel(repo.isTaskCategoryShowInFunnel(doneTask));

            doneTask.setIsDone(1);
            doneTask.setIsLatter(0);
            repo.addRealmObject(doneTask);
            FunnelScreen.removeBall(doneTask.getId());
        }

        if (taskEventMap.containsKey(252)) {
            Tasks latterTask = taskEventMap.get(252);

            latterTask.setShowInFunnel(repo.isTaskCategoryShowInFunnel(latterTask));

            latterTask.setIsDone(0);
            latterTask.setIsLatter(1);
            repo.addRealmObject(latterTask);
            FunnelScreen.removeBall(latterTask.getId());
        }

        if (taskEventMap.containsKey(253)) {
            Tasks deleteTask = taskEventMap.get(253);
            // The task is removed from the store before its ball is removed from the funnel.
            repo.deleteTask(deleteTask);

            FunnelScreen.removeBall(deleteTask.getId());
        }
    }

    /**
     * Function used to listen for category related events
     */
    private void subscribeCategoryEvents() {
        // One-by-one category events are gathered for clearOldCategories; map events are applied
        // straight away.
        sub.add(bus.getCategoryObservable().subscribe(CategoryAddAction.create(this)));
        sub.add(bus.getCategoriesObservable().subscribe(CategoryEventAction.create(this)));
    }

    /**
     * Function used to add a new Category event to the local database and keep the Category in a
     * temporary list
     *
     * @param category current Category object
     */
    @SuppressWarnings("WeakerAccess")
    final void addCategory(Category category) {
        // Categories collected here are the ones clearOldCategories keeps when message 104
        // arrives.
        category.setShowInFunnel(repo.isCategoryShowInFunnel(category));
        repo.addRealmObject(category);

        addedCategories.add(category);
    }

    /**
     * Function used to handle all Category events sent through the rxBus
     *
     * @param categoryEventMap a map of values used to identify category events and their respective
     *                         data
     */
    @SuppressWarnings("unchecked")
    void handleCategoryEvents(HashMap<Integer, Category> categoryEventMap) {

        if (categoryEventMap.containsKey(257)) {

            Category categoryAdded = categoryEventMap.get(257);

            categoryAdded.setShowInFunnel(repo.isCategoryShowInFunnel(categoryAdded));

            repo.addRealmObject((categoryAdded));
        }

        if (categoryEventMap.containsKey(258)) {

            Category categoryUpdated = categoryEventMap.get(258);

            categoryUpdated.setShowInFunnel(repo.isCategoryShowInFunnel(categoryUpdated));
            repo.addRealmObject(categoryUpdated);

            // Tasks copy the category's name, color and funnel flag, so they must be rewritten
            // after the category changes.
            updateTasksOfCategory(categoryUpdated);
        }

        if (categoryEventMap.containsKey(259)) {

            Category cat = categoryEventMap.get(259);

            //call to move tasksData on delete
            deleteCategory(cat);
            repo.deleteCategory(cat);
        }

        if (categoryEventMap.containsKey(261)) {
            Timber.d("BROADCAST_ADD_DEFAULT_CATEGORY");
            Category cat = categoryEventMap.get(261);

            // A default category added locally gets the next free id and temporary flag 1.
            cat.setShowInFunnel(true);
            cat.setCatId(repo.getNextCategoryId());
            cat.setTemporary(1);
            Timber.d("add category id = " + cat.getCatId());

            repo.addRealmObject(cat);
        }
    }

    /**
     * Function used to listen for message code events
     */
    private void subscribeMessages() {
        Timber.d("listenMessages");
        sub.add(bus.getMessageObservable().subscribe(MessageCodeAction.create(this)));
    }

    /**
     * Function used to handle all message events and their respective code values
     * <p>
     * * ---- Cases ---
     * 100 -- Request categories
     * 101 -- Clear old todo tasks
     * 102 -- Clear old completed tasks
     * 103 -- Clear old deferred tasks
     * 104 -- Clear old categories and request the tasks again
     *
     * @param code integer value used to decipher what type of message event is requested
     */
    @SuppressWarnings("unchecked")
    void handleMessageCode(Integer code) {

        // Codes not listed (anything outside 100 to 104) are ignored.
        if (code == 100) {
            remoteApi.requestTagsList(syncService);
        }
        if (code == 101) {
            clearOldTasks(101);
        }
        if (code == 102) {
            clearOldTasks(102);
        }
        if (code == 103) {
            clearOldTasks(103);
        }
        if (code == 104) {
            clearOldCategories();
        }
    }

    /**
     * Function used to listen for an Add Category event
     */
    private void subscribeAddCategoryEvents() {
        sub.add(bus.getAddCategoryObservable().subscribe(AddCategoryEventAction.create(this)));
    }

    /**
     * Function used to handle Add Category events when called within the rxBus
     *
     * @param addCategoryEventMap A map of integer values that represent Add Category events and a
     *                            map value of Category item and its respective category helper
     */
    @SuppressWarnings("unchecked")
    void handleAddCategoryEvents(HashMap<Integer, HashMap<Category, AddCategoryHelper>> addCategoryEventMap) {

        if (addCategoryEventMap.containsKey(212)) {
            HashMap<Category, AddCategoryHelper> addCategoryMap = addCategoryEventMap.get(212);
            // The inner map holds a single entry; an empty map would throw here.
            Category newCategory = addCategoryMap.keySet().iterator().next();
            AddCategoryHelper categoryHelper = addCategoryMap.get(newCategory);

            // The helper holds the local id, the category the server id; the category row and its
            // tasks both move to the new id.
            repo.updateCategoryId(categoryHelper.getCatId(), newCategory.getCatId());

            moveTasksToCategory(categoryHelper.getCatId(), newCategory.getCatId());

        }

        if (addCategoryEventMap.containsKey(216)) {
            HashMap<Category, AddCategoryHelper> deleteCategoryMap = addCategoryEventMap.get(216);
            Category categoryToDelete = deleteCategoryMap.keySet().iterator().next();

            repo.deleteCategory(categoryToDelete);
        }
    }

    /**
     * Function used to listen for a User Data related events
     */
    private void subscribeUserDataEvents() {
        // Subscribed in onResume, not loadContent, and released in onPause, so one subscription
        // is active at a time.
        userDataSub = bus.getUserDataObservable().subscribe(UserDataEventAction.create(this));
        sub.add(userDataSub);
    }

    /**
     * Function used to handle User Data events when called within the rxBus
     *
     * @param userInfoEventMap A map of integer values that represent User Data events
     */
    @SuppressWarnings("unchecked")
    void handleUserDataEvents(HashMap<Integer, UserData> userInfoEventMap) {
        if (userInfoEventMap.containsKey(451)) {
            UserData userData = userInfoEventMap.get(451);
            repo.addRealmObject(userData);

            // Message 452 is published only after the user data is stored.
            bus.publishMessage(452);
        }
    }

    /**
     * Function used to clear the local database from tasks that were not received again
     *
     * @param eventCode used to filter by event for compare tasks from remote with local
     */
    private void clearOldTasks(int eventCode) {
        // Sync by replacement: any local task in the matching list whose id was not received is
        // deleted.
        Timber.d("clearDBFromOldTasks2");

        List<Tasks> tasksDB = new ArrayList<>();
        List<Tasks> tasksNet = new ArrayList<>();

        // Other codes leave both lists empty, so nothing is deleted.
        switch (eventCode) {
            case 101:
                tasksDB = repo.getFunnelTasks();
                tasksNet = newTasks;
                break;
            case 102:
                tasksDB = repo.getDoneTasks();
                tasksNet = doneTasks;
                break;
            case 103:
                tasksDB = repo.getLatterTasks();
                tasksNet = postponedTasks;
                break;
        }

        //local tasks missing from the received list are deleted
        List<Tasks> tasksToDelete = new ArrayList<>();
        // Cost is local count times received count; an empty received list deletes every local
        // task of that kind.
        for (Tasks taskDB : tasksDB) {
            boolean found = false;
            for (Tasks taskNet : tasksNet) {
                // Ids are matched with ==, so they are compared as values, not objects.
                if (taskDB.getId() == taskNet.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                tasksToDelete.add(taskDB);
            }
        }

        for (Tasks task : tasksToDelete) {
            Timber.d("delete task = " + task.getTitle());
            repo.deleteTask(task);
            FunnelScreen.removeBall(task.getId());
        }
        // The received list is emptied, so the next round compares only what it receives.
        tasksNet.clear();
    }

    /**
     * Function used to clear the database of old list of single Category items
     */
    private void clearOldCategories() {
        Timber.d("clearDBFromOldCategories");

        // With no categories received since the last clear, every local category is deleted.
        List<Category> categoriesDB = repo.getOrderedCategories();
        List<Category> categoriesToDelete = new ArrayList<>();

        //local categories missing from the received list are deleted
        for (Category categoryDB : categoriesDB) {
            boolean found = false;
            for (Category addedCategory : addedCategories) {
                if (categoryDB.getCatId() == addedCategory.getCatId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                categoriesToDelete.add(categoryDB);
            }
        }

        for (Category category : categoriesToDelete) {
            Timber.d("delete category = " + category.getCatName());
            repo.deleteCategory(category);
        }
        // After clearing, all three task lists are requested again so tasks are rebuilt under the
        // kept categories.
        addedCategories.clear();
        addedCategories = new ArrayList<>();

        refreshAll();
    }

    /**
     * Function used to request all tasks again
     */
    private void refreshAll() {
        remoteApi.requestActiveBalls(syncService);
        remoteApi.requestDoneBalls(syncService);
        remoteApi.requestFutureBalls(syncService);
    }

    /**
     * Method used to update a Task object on the server-side
     *
     * @param task updated item to be sent to the database
     */
    public void updateTask(Tasks task) {
        remoteApi.updateBall(task, syncService);
    }

    /**
     * Method called to delete a Task object on the server-side
     *
     * @param taskToDelete item to be deleted from the database
     */
    public void deleteTask(Tasks taskToDelete) {
        remoteApi.deleteBall(taskToDelete, syncService);
    }

    /**
     * Method used to create a new Task and add it to the database
     *
     * @param task new item to be added
     */
    public void createTask(Tasks task) {
        remoteApi.addBall(task, syncService);
    }

    /**
     * Method used to create a new Category and add it to the database
     *
     * @param category new item to be added
     */
    public void createCategory(Category category) {
        remoteApi.addTag(category, syncService);
    }

    /**
     * Method used to update a Category in the database
     *
     * @param category updated item
     */
    public void updateCategory(Category category) {
        // The server is asked first; local tasks are updated right away without waiting for a
        // reply.
        remoteApi.updateTag(category, syncService);
        updateTasksOfCategory(category);
    }

    /**
     * Function used to reflect changes to a category in all its respective Tasks
     *
     * @param category an updated Category item in the database
     */
    private void updateTasksOfCategory(Category category) {

        List<Tasks> listTasks = repo.getAllTasks();
        List<Tasks> updatedTasks = new ArrayList<>();

        for (Tasks modelTask : listTasks) {
            if (modelTask.getCatId() == category.getCatId()) {
                modelTask.setCatName(category.getCatName());
                modelTask.setColor(category.getColor());
                modelTask.setShowInFunnel(category.isShowInFunnel());
                updatedTasks.add(modelTask);
            }
        }

        for (Tasks updatedTask : updatedTasks) {
            repo.addRealmObject(updatedTask);

            //update the ball in the funnel
            if ((updatedTask.getIsDone() == 0) && (updatedTask.getIsLatter() == 0) &&
                    (updatedTask.getTemporary() != 2) && updatedTask.isShowInFunnel()) {
                FunnelScreen.placeTask(updatedTask, 0);
            }
        }
    }

    /**
     * Function use to reflect changes of Category ids in the Task items
     *
     * @param oldCategoryId old Category item id used for contrast
     * @param newCategoryId the new Category ID that will replace the old one
     */
    private void moveTasksToCategory(int oldCategoryId, int newCategoryId) {
        List<Tasks> listTasks = repo.getAllTasks();
        List<Tasks> updatedTasks = new ArrayList<>();

        for (Tasks modelTask : listTasks) {
            if (modelTask.getCatId() == oldCategoryId) {
                modelTask.setCatId(newCategoryId);
                updatedTasks.add(modelTask);
            }
        }

        for (Tasks updatedTask : updatedTasks) {
            repo.addRealmObject(updatedTask);
        }
    }

    /**
     * Method used to delete a Category in the database
     *
     * @param category item to be deleted
     */
    public void deleteCategory(Category category) {
        remoteApi.deleteTag(category, syncService);
        //reflect changes
        this.moveTasksToDefaultCategory(category);
    }

    /**
     * Function called when a Category is deleted in order to reflect changes to other items that
     * are inter-related
     */
    private void moveTasksToDefaultCategory(Category currCategory) {
        // Relies on category 0 existing; addDefaultCategory creates it.
        Category defaultCategory = repo.getCategory(Category.DEFAULT_TAG_ID);

        List<Tasks> listTasks = repo.getAllTasks();
        List<Tasks> updatedTasks = new ArrayList<>();

        for (Tasks modelTask : listTasks) {
            if (modelTask.getCatId() == currCategory.getCatId()) {
                modelTask.setCatId(defaultCategory.getCatId());
                modelTask.setCatName(defaultCategory.getCatName());
                modelTask.setColor(defaultCategory.getColor());
                modelTask.setShowInFunnel(defaultCategory.isShowInFunnel());
                updatedTasks.add(modelTask);
            }
        }

        for (Tasks updatedTask : updatedTasks) {
            repo.addRealmObject(updatedTask);

            // Here the funnel flag and temporary state are not checked, only done and deferred.
            if ((updatedTask.getIsDone() == 0) && (updatedTask.getIsLatter() == 0)) {
                FunnelScreen.placeTask(updatedTask, 0);
            }
        }
    }

    /**
     * Publishes the earliest reminder task, if there is one, under code 217
     */
    public void publishFirstReminder() {
        List<Tasks> remindTasks = repo.getRemindTasks();

        // Only the first one: the earliest reminder, overdue or still ahead, is published with code
        // 217; an overdue one's alarm fires at once.
        if (!remindTasks.isEmpty()) {
            HashMap<Integer, Tasks> remindEventMap = new HashMap<>();
            remindEventMap.put(217, remindTasks.get(0));
            bus.publishTaskMap(remindEventMap);
        }
    }

    public void publishFirstLatter() {
        List<Tasks> latterTasks = repo.getLatterTasks();

        // Only the first one: code 218 is published for the earliest deferred task, due or still
        // ahead; a due one's alarm fires at once.
        if (!latterTasks.isEmpty()) {
            HashMap<Integer, Tasks> remindEventMap = new HashMap<>();
            remindEventMap.put(218, latterTasks.get(0));
            bus.publishTaskMap(remindEventMap);
        }
    }

    public void syncAfterLogin(String email, String password) {
        remoteApi.authenticate(email, password, syncService);
    }

    private void removeUnusedCategories() {
        Timber.d("removeUnusedCategoriesOnLogin");

        // Hidden categories with no visible tasks are deleted before the account is linked.
        List<Category> hiddenCategories = repo.getHiddenCategories();
        for (Category category : hiddenCategories) {
            List<Tasks> visibleTasks = repo.getVisibleTasksByCategory(category);
            if (visibleTasks.size() == 0) {
                repo.deleteCategory(category);
            }
        }
    }

    public void syncAfterRegister(String email, String password) {
        removeUnusedCategories();
        remoteApi.register(email, password, syncService, repo.getOrderedCategories().size() != 0);
    }

    public void syncWithCredentials(String socialName, String source, String email, String id) {

        removeUnusedCategories();
        remoteApi.authenticateSocial(syncService, email, id, socialName, source);
    }

    public void changePassword(String oldPassword, String newPassword) {
        remoteApi.changePassword(oldPassword, newPassword, syncService);
    }

    public void resetPassword(String email) {
        remoteApi.resetPassword(email, syncService);
    }

    public void sendFeedback(String email, String message) {
        remoteApi.sendFeedback(email, message, syncService);
    }

    public void onDestroy() {
        Timber.d("onDestroy");
        // Ends all subscriptions; the manager gets no bus events after this.
        sub.unsubscribe();
    }

    public void onLogout() {
        syncService.disconnect();
    }
}
