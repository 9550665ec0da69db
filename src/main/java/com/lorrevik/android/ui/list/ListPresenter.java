/*
 * Presenter for the list screen. It holds a Realm obtained from TaskCategoryRepository, answers
 * the three list queries against it, and applies delete, complete and restore to the funnel
 * screen, the sync manager and the Realm. It also listens on RxSocketBus and asks the attached
 * view to refresh. openRealm must run before any query or action, because they all pass the realm
 * field, which stays null until then. closeRealm does nothing if openRealm never ran.
 */
package com.lorrevik.android.ui.list;

import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.presenter.BasePresenter;

import io.realm.RealmResults;
import io.realm.Realm;

public class ListPresenter extends BasePresenter<TasksListView> {

    TaskCategoryRepository tasksRealmDao;
    TaskSyncManager tasksRepository;
    RxSocketBus rxBus;
    Realm realm;

    /**
     * Holds the bus subscription made in subscribeToEvents.
     */
    rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    ListPresenter(TaskCategoryRepository tasksRealmDao, RxSocketBus rxBus, TaskSyncManager tasksController) {
        this.tasksRealmDao = tasksRealmDao;
        this.rxBus = rxBus;
        this.tasksRepository = tasksController;
    }

    public void openRealm() {
        realm = tasksRealmDao.getRealm();
    }

    public void subscribeToEvents() {
        subscriptions.add(rxBus.getMessageObservable().subscribe(integer -> handleRefreshEvent(integer)));
    }

    // message 108 asks the view to reload its lists
    private void handleRefreshEvent(Integer integer) {
        if (integer == 108) {
            TasksListView view = getView();
            // Events that arrive with no attached view are ignored.
            if (view != null) {
                view.refreshTasks();
            }
        }
    }

    public void closeRealm() {
        if (realm != null) {
            tasksRealmDao.closeRealm(realm);
        }
    }

    public RealmResults<Tasks> queryDoneTasks() {
        return tasksRealmDao.queryDoneTasks(realm);
    }

    public RealmResults<Tasks> queryTasks() {
        return tasksRealmDao.queryFunnelTasks(realm);
    }

    public RealmResults<Tasks> queryPostponedTasks() {
        return tasksRealmDao.queryLatterTasks(realm);
    }

    public void deleteTask(Tasks task) {
        // The funnel ball is removed by id before the sync call and the Realm soft delete.
        FunnelScreen.removeBall(task.getId());
        tasksRepository.deleteTask(task);
        tasksRealmDao.softDeleteTaskInTransaction(realm, task);
    }

    public void completeTask(Tasks task) {
        // Takes the id from the Tasks returned by the repository's completeTask, not from the
        // argument.
        long id = tasksRealmDao.completeTask(realm, task).getId();
        FunnelScreen.removeBall(id);
        tasksRepository.updateTask(task);
    }

    public void restoreTask(Tasks task) {
        Tasks restored = tasksRealmDao.restoreTask(realm, task);
        // The restored object returned by the repository is placed on the funnel screen, while the
        // sync manager receives the object passed in.
        FunnelScreen.placeTask(restored, 0);
        tasksRepository.updateTask(task);
    }
}
