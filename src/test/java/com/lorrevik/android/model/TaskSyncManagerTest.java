/*
 * Tests task and account sync against the test server from ServerTest, which provides url, data,
 * mails and the polling helper until. setUp points AppConfig at that server and sets the default
 * Realm configuration to schema version 6 with SchemaMigration. It then wires one RxSocketBus
 * shared by a SocketEventHandler and a TaskSyncManager. The bus's message codes are collected in
 * codes, and category codes in categoryCodes. Each test starts an action and then polls, with
 * until, for a bus code or for state on the server or in the repository.
 */
package com.lorrevik.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lorrevik.android.engine.FunnelScreenTest;
import com.lorrevik.android.model.network.socket.SocketEventHandler;
import com.lorrevik.android.model.network.socket.SocketRequests;
import com.lorrevik.android.model.network.socket.SocketRequestsProvider;
import com.lorrevik.android.model.realm.SchemaMigration;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.service.PostponeTaskService;
import com.lorrevik.android.util.AppConfig;
import com.lorrevik.android.util.DateUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorrevik.android.ServerTest;

/** Sync (job 25) and the account requests, through TaskSyncManager, SocketEventHandler and SocketRequests against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskSyncManagerTest extends ServerTest {

    /**
     * Passed where a task has no date of that kind.
     */
    private static final String NO_DATE = "0000-00-00 00:00:00";

    /**
     * These lists are filled by bus subscribers while until reads them, which is why they use
     * CopyOnWriteArrayList.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final List<Integer> categoryCodes = new CopyOnWriteArrayList<>();
    private TaskCategoryRepository repo;
    private SocketEventHandler handler;
    private TaskSyncManager sync;
    /**
     * Set only by changeFromAnotherClientIsStored; tearDown disconnects it only when it is set.
     */
    private SocketEventHandler otherDevice;

    @Before
    public void setUp() {
        AppConfig.serverUrl = server.url();
        AppConfig.clientId = "";
        AppConfig.imei = "imei";
        AppConfig.locale = "en";
        Application application = RuntimeEnvironment.getApplication();
        // Uses the same schema version and migration as the app, so the repository opens the same
        // schema.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(application).schemaVersion(6L).migration(new SchemaMigration()).build());
        repo = new TaskCategoryRepository(application);
        // as DaggerAppComponent joins them: one bus, one socket handler, SocketRequests from its provider
        RxSocketBus bus = new RxSocketBus();
        handler = new SocketEventHandler(bus, repo, SocketRequestsProvider.provide().get());
        // The handler and the sync manager share one bus and one repository, so the handler's
        // results reach the codes collected below.
        sync = new TaskSyncManager(handler, bus, repo, SocketRequestsProvider.provide().get(), application.getSharedPreferences("test", Context.MODE_PRIVATE));
        bus.getMessageObservable().subscribe(codes::add);
        bus.getAddCategoryObservable().subscribe(map -> categoryCodes.addAll(map.keySet()));
    }

    @After
    public void tearDown() {
        // Stops the sync manager first, then closes the handler's socket and its request
        // connection.
        sync.onDestroy();
        handler.disconnect();
        handler.disconnectRequests();
        if (otherDevice != null) {
            otherDevice.disconnect();
        }
    }

    private void awaitCode(int code) throws InterruptedException {
        // Clearing after the match lets a later awaitCode for the same code (452 twice in
        // accountRequestsReachTheirBusCodes) wait for a new message instead of matching the old
        // one.
        until(() -> codes.contains(code));
        codes.clear();
    }

    private void signUp(String email) throws InterruptedException {
        // onResume comes first, as the presenter would call it.
        sync.onResume();
        sync.syncAfterRegister(email, "secret");
        awaitCode(452);
    }

    /** Hosts the funnel, as the app does before TaskSyncManager.loadContent places tasks in it. */
    private static void showFunnel() {
        // Building Host creates the funnel, so FunnelScreen exists when loadContent places tasks.
        Robolectric.buildActivity(FunnelScreenTest.Host.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountRequestsReachTheirBusCodes() throws InterruptedException {
        signUp("ann@example.com");
        assertEquals("ann@example.com", repo.getUserData().getEmail());
        sync.syncAfterLogin("ann@example.com", "wrong");
        // A login with the wrong password posts 453; the right one then posts 452.
        awaitCode(453);
        sync.syncAfterLogin("ann@example.com", "secret");
        awaitCode(452);

        // Starts the content load for the logged-in account before the account requests that
        // follow.
        sync.loadContent();
        sync.changePassword("secret", "better");
        awaitCode(460);
        sync.sendFeedback("ann@example.com", "Nice app");
        awaitCode(113);
        // The feedback must reach the server's mail log, not only post 113.
        assertTrue(server.mails().toString().contains("Nice app"));
        sync.resetPassword("ann@example.com");
        awaitCode(111);
        // a new Facebook user: AuthSocial fails, RegisterSocial signs up with what authenticateSocial kept
        sync.syncWithCredentials("Ann", "fb", "ann@fb.example", "fb-1");
        awaitCode(452);
    }

    @Test
    public void connectPushesOfflineChangesThenTakesTheServersData() throws InterruptedException {
        showFunnel();
        // made offline: a new category and a task in it; synced earlier: a category and a task the server no longer has
        repo.addRealmObject(new Category(-1, "Errands", "#00ff00", 1));
        repo.addRealmObject(new Category(5, "Gone", "#0000ff", 0));
        repo.addRealmObject(new Tasks(-1, "Buy milk", "", 20f, -1, "Errands", "#00ff00", "2017-01-01 10:00:00", NO_DATE, 0, true, "", 1));
        repo.addRealmObject(new Tasks(7, "Old", "", 20f, 5, "Gone", "#0000ff", "2017-01-01 10:00:00", NO_DATE, 0, true, "", 0));
        signUp("bob@example.com");

        sync.loadContent();
        awaitCode(103);
        // After the refresh, only the offline items are left, which shows that category 5 and task
        // 7 were dropped.
        until(() -> repo.getAllTasks().size() == 1 && repo.getAllCategories().size() == 1);
        Category category = repo.getAllCategories().get(0);
        Tasks task = repo.getAllTasks().get(0);
        assertEquals("Errands", category.getCatName());
        assertTrue(category.getCatId() > 0);
        assertEquals("Buy milk", task.getTitle());
        assertTrue(task.getId() > 0);
        // the task went out after its category's server id had replaced the local one
        assertEquals(category.getCatId(), task.getCatId());
    }

    @Test
    public void postponedTaskReturnedByItsAlarmStaysInTheFunnelAfterTheNextRefresh() throws InterruptedException {
        showFunnel();
        signUp("pat@example.com");
        sync.loadContent();
        awaitCode(103);
        // postponed until a minute ago: so the server holds it, and so the last refresh stored it
        Tasks task = new Tasks(-1, "Renew passport", "", 20f, 1, "Work", "#005FA4", DateUtils.currentDateTime(true), NO_DATE, 1, true, "", 0);
        sync.createTask(task);
        // Waits until the server holds the task, then stores it locally under the server's id so
        // the two records match.
        until(() -> server.data("pat@example.com").getAsJsonArray("tasks").size() == 1);
        task.setId(server.data("pat@example.com").getAsJsonArray("tasks").get(0).getAsJsonObject().get("id").getAsLong());
        repo.addRealmObject(task);

        // Runs one start of PostponeTaskService; afterwards the task's isLatter value is 0.
        Robolectric.buildService(PostponeTaskService.class).create().startCommand(0, 1);
        assertEquals(0, repo.getTask(task.getId()).getIsLatter());
        // A reconnect triggers a fresh refresh (103), which must not set isLatter back.
        handler.disconnect();
        handler.connect();
        awaitCode(103);
        assertEquals(0, repo.getTask(task.getId()).getIsLatter());
    }

    @Test
    public void changeFromAnotherClientIsStored() throws InterruptedException {
        showFunnel();
        signUp("cid@example.com");
        sync.loadContent();
        awaitCode(103);
        assertEquals(0, repo.getAllTasks().size());

        SocketRequests requests = new SocketRequests();
        // A second handler with its own bus and requests, on the same repository, plays another
        // client connected to the same account.
        otherDevice = new SocketEventHandler(new RxSocketBus(), repo, requests);
        otherDevice.connect();
        until(otherDevice::isConnected);
        requests.addBall(new Tasks(-3, "From the phone", "", 20f, 1, "Work", "#1e88e5", "2017-01-01 10:00:00", NO_DATE, 0, true, "", 1), otherDevice);

        until(() -> repo.getAllTasks().size() == 1);
        Tasks task = repo.getAllTasks().get(0);
        assertEquals("From the phone", task.getTitle());
        assertEquals(20f, task.getRadius(), 0.01);
        // The stored task carries the server's id, not the local id -3.
        assertNotEquals(-3, task.getId());
    }

    @Test
    public void userDataIsStoredOnceAfterThePresenterResumesAgain() throws InterruptedException {
        // Resume, pause and resume again, so a repeat subscription would store the user data
        // twice.
        sync.onResume();
        sync.onPause();
        sync.onResume();
        sync.syncAfterRegister("gil@example.com", "secret");
        until(() -> codes.contains(452));
        // Gives any duplicate 452 200 ms to arrive before counting.
        Thread.sleep(200);
        assertEquals(1, Collections.frequency(codes, 452));
    }

    @Test
    public void pendingOfflineChangesAreSentOnceAndAReconnectStartsAfresh() throws Exception {
        showFunnel();
        // made offline: a new task, and an edit of a task that the server no longer has (never confirmed)
        repo.addRealmObject(new Tasks(-1, "Buy milk", "", 20f, 0, "Work", "#1e88e5", "2017-01-01 10:00:00", NO_DATE, 0, true, "", 1));
        // Id 999 is an offline edit the server never confirmed.
        repo.addRealmObject(new Tasks(999, "Gone", "", 20f, 0, "Work", "#1e88e5", "2017-01-01 10:00:00", NO_DATE, 0, true, "", 1));
        signUp("dan@example.com");
        sync.loadContent();
        // Exactly one server task: the new one is sent, and the edit of 999 creates nothing.
        until(() -> server.data("dan@example.com").getAsJsonArray("tasks").size() == 1);

        // a category added meanwhile (stored, then sent, as its editor does) sends no task again
        Category errands = new Category(-5, "Errands", "#00ff00", 1);
        repo.addRealmObject(errands);
        sync.createCategory(errands);
        // 212 appears among the category codes once the server has answered the new category.
        until(() -> categoryCodes.contains(212));
        // Waits 300 ms so that any resend of the task would reach the server before the count.
        Thread.sleep(300);
        assertEquals(1, server.data("dan@example.com").getAsJsonArray("tasks").size());

        // the edit is dropped; after a reconnect nothing stale holds the sync back
        repo.deleteTask(repo.getTask(999));
        handler.disconnect();
        handler.connect();
        awaitCode(100);
    }

    @Test
    public void taskDeletedElsewhereWhileOfflineGoesAtTheNextRefresh() throws Exception {
        showFunnel();
        signUp("eli@example.com");
        sync.loadContent();
        awaitCode(103);
        sync.createTask(new Tasks(-1, "Buy milk", "", 20f, 0, "Work", "#1e88e5", "2017-01-01 10:00:00", NO_DATE, 0, true, "", 1));
        until(() -> server.data("eli@example.com").getAsJsonArray("tasks").size() == 1);
        long id = server.data("eli@example.com").getAsJsonArray("tasks").get(0).getAsJsonObject().get("id").getAsLong();
        // Reconnects to get a refresh that stores the server's task locally under its id.
        handler.disconnect();
        handler.connect();
        awaitCode(103);
        until(() -> repo.getTask(id) != null);

        handler.disconnect();
        // While the app is offline, a raw socket.io client sends BallDelete for the task with the
        // app's clientId, as another device would.
        Socket other = IO.socket(server.url());
        other.connect();
        other.emit("BallDelete", new JSONObject().put("clientid", AppConfig.clientId).put("operation", "BallDelete")
                .put("parameters", new JSONObject().put("id", String.valueOf(id))).toString());
        until(() -> server.data("eli@example.com").getAsJsonArray("tasks").size() == 0);
        other.close();
        handler.connect();
        awaitCode(103);
        // After reconnecting, the refresh removes the task the server no longer has.
        assertNull(repo.getTask(id));
    }

    @Test
    public void categoryUpdateSendsWhetherItShowsInTheFunnel() throws InterruptedException {
        signUp("fin@example.com");
        sync.loadContent();
        awaitCode(103);
        // Work is one of the account's categories after the first load.
        Category work = repo.getAllCategories().stream().filter(category -> category.getCatName().equals("Work")).findFirst().get();
        work.setShowInFunnel(false);
        sync.updateCategory(work);
        // Polls the server's stored JSON until the category shows showInFunnel set to false.
        until(() -> server.data("fin@example.com").getAsJsonArray("categories").toString().contains("\"showInFunnel\":false"));
    }
}
