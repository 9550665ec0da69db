/*
 * Runs the app's Socket.IO client. connect and connectRequests each open a socket to
 * AppConfig.serverUrl: one for task and category events, one for sign-up, login, settings and
 * password reset. Each socket gets listener objects built from this handler. The handlers parse
 * JSON replies with Jackson or Gson and pass results on through RxSocketBus, either as
 * integer-keyed maps or as plain message codes; handleBallDelete writes to TaskCategoryRepository
 * directly. On each connect, synchronize resends pending local categories and then pending tasks
 * through SocketRequests, tracks their ids in two stacks, and publishes message 100 once every
 * tracked id has been confirmed.
 */
package com.lorrevik.android.model.network.socket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.network.api.SocketOperationRowModel;
import com.lorrevik.android.model.network.api.SocketOperationRowsModel;
import com.lorrevik.android.model.network.api.SocketResultStatusModel;
import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.network.entity.AddTaskHelper;
import com.lorrevik.android.model.network.entity.TasksHelper;
import com.lorrevik.android.model.network.entity.TasksListHelper;
import com.lorrevik.android.model.network.entity.UpdateTaskHelper;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.util.AppConfig;
import timber.log.Timber;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class SocketEventHandler {

    /**
     * Bus on which the handlers publish their results; consumers tell results apart by the integer
     * map keys and message codes used below.
     */
    RxSocketBus rxBus;
    /**
     * Builds and emits the outgoing requests; each call passes this handler along, as in
     * synchronize and handleResult.
     */
    private SocketRequests requests;

    private TaskCategoryRepository repository;

    /**
     * Ids of offline tasks sent by populateOfflineTasks whose add or update reply has not arrived
     * yet; handleBallAdd and handleBallUpdate remove them. Delete requests are never tracked here,
     * so completion never waits for a delete reply.
     */
    private Stack<Long> offlineTaskIds = new Stack<>();
    /**
     * Ids of offline categories sent by synchronize that still await a reply; handleCatAdd and
     * handleCatUpdate remove them. While this stack is not empty, offline tasks are held back.
     */
    private Stack<Integer> offlineCategoryIds = new Stack<>();
    /**
     * True once message 100 has been published for the current sync. It stops startSyncIfReady,
     * and the task-sending step in the category handlers, from running a second time; synchronize
     * clears it on each connect.
     */
    private boolean syncStarted = false;

    //region sockets
    private Socket socket;
    /**
     * Separate connection to the same server for account requests (Register, Auth, Settings,
     * ResetPassword and the social variants). emitRequest opens it on first use.
     */
    private Socket requestSocket;

    /**
     * Set true in handleConnect and false in handleConnectError; no other code in this class
     * writes it.
     */
    private boolean connected = false;
    //endregion

    //region fields
    private Emitter.Listener onConnect = OnConnectListener.create(this);
    /**
     * Each listener is created once and kept in a field because Emitter.off removes only the exact
     * instance passed to on; a listener created fresh in disconnect would leave the old one
     * attached.
     */
    private Emitter.Listener onBallList = OnBallListListener.create(this);
    private Emitter.Listener onTagsList = OnTagsListListener.create(this);
    private Emitter.Listener onDefaultTags = OnDefaultTagsListener.create(this);
    private Emitter.Listener onBallAdd = OnBallAddListener.create(this);
    private Emitter.Listener onBallUpdate = OnBallUpdateListener.create(this);
    private Emitter.Listener onBallDelete = OnBallDeleteListener.create(this);
    private Emitter.Listener onTagsAdd = OnTagsAddListener.create(this);
    private Emitter.Listener onTagsUpdate = OnTagsUpdateListener.create(this);
    private Emitter.Listener onTagsDelete = OnTagsDeleteListener.create(this);
    private Emitter.Listener onConnectError = OnConnectErrorListener.create(this);

    private Emitter.Listener onRegister = OnRegisterListener.create(this);

    private Emitter.Listener onAuth = OnAuthListener.create(this);
    private Emitter.Listener onRegisterSocial = OnRegisterSocialListener.create(this);
    private Emitter.Listener onAuthSocial = OnAuthSocialListener.create(this);
    private Emitter.Listener onSettings = OnSettingsListener.create(this);
    private Emitter.Listener onChangePassword = OnChangePasswordListener.create(this);
    private Emitter.Listener onSendEmail = OnSendEmailListener.create(this);
    /**
     * Publishes 111 on a successful ResetPassword reply, 112 otherwise.
     */
    private Emitter.Listener onResetPassword = new ResetPasswordCallback(this);
    private Emitter.Listener onClientMessage = OnClientMessageListener.create(this);

    //endregion

    public SocketEventHandler(RxSocketBus rxBus, TaskCategoryRepository repository, SocketRequests requests) {
        // Only stores the collaborators. No socket exists until connect or connectRequests runs,
        // so emit does nothing before then.
        this.rxBus = rxBus;
        this.repository = repository;
        this.requests = requests;
    }

    /**
     * Creates a new socket on every call and attaches the data-event listeners before
     * socket.connect, so that events arriving right after the connection opens already have a
     * listener.
     */
    public void connect() {
        try {
            socket = IO.socket(AppConfig.serverUrl);
        } catch (URISyntaxException e) {
            //ignore
        }

        Timber.d("socketsOn");

        socket.on(Socket.EVENT_CONNECT, onConnect);
        socket.on("BallList", onBallList);
        socket.on("TagsList", onTagsList);
        socket.on("BallAdd", onBallAdd);
        socket.on("BallUpdate", onBallUpdate);
        socket.on("BallDelete", onBallDelete);
        socket.on("TagsAdd", onTagsAdd);
        socket.on("TagsDelete", onTagsDelete);
        socket.on("TagsUpdate", onTagsUpdate);
        socket.on("DefaultTagsList", onDefaultTags);
        // The event name includes AppConfig.clientId as read at this moment; disconnect builds the
        // string again, so the id must be the same then for off to find this listener.
        socket.on("Client-" + AppConfig.clientId, onClientMessage);
        socket.on("SendEmail", onSendEmail);
        socket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        socket.on("ChangePassword", onChangePassword);

        socket.connect();
    }

    /**
     * Closes the data socket and detaches the same listener instances that connect attached; does
     * nothing if connect never ran. The socket field is kept, and connected is left unchanged.
     */
    public void disconnect() {
        if (socket != null) {
            socket.disconnect();

            socket.off(Socket.EVENT_CONNECT, onConnect);
            socket.off("BallList", onBallList);
            socket.off("TagsList", onTagsList);
            socket.off("BallAdd", onBallAdd);
            socket.off("BallUpdate", onBallUpdate);
            socket.off("BallDelete", onBallDelete);
            socket.off("TagsDelete", onTagsDelete);
            socket.off("TagsAdd", onTagsAdd);
            socket.off("TagsUpdate", onTagsUpdate);
            socket.off("DefaultTagsList", onDefaultTags);
            socket.off("Client-" + AppConfig.clientId, onClientMessage);
            socket.off("SendEmail", onSendEmail);
            socket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            socket.off("ChangePassword", onChangePassword);
        }
    }

    /**
     * Follows the same pattern as connect, but for the account socket. The ChangePassword and
     * SendEmail replies are registered on the data socket in connect, not here.
     */
    public void connectRequests() {
        try {
            requestSocket = IO.socket(AppConfig.serverUrl);
        } catch (URISyntaxException e) {
            //ignore
        }

        Timber.d("socketsOn");
        requestSocket.on("RegisterSocial", onRegisterSocial);
        requestSocket.on("Register", onRegister);
        requestSocket.on("Auth", onAuth);
        requestSocket.on("AuthSocial", onAuthSocial);
        requestSocket.on("Settings", onSettings);
        requestSocket.on("ResetPassword", onResetPassword);


        requestSocket.connect();
    }

    /**
     * Mirror of connectRequests: disconnects the account socket, then removes the same six
     * listener instances.
     */
    public void disconnectRequests() {
        if (requestSocket != null) {
            requestSocket.disconnect();

            requestSocket.off("RegisterSocial", onRegisterSocial);
            requestSocket.off("Register", onRegister);
            requestSocket.off("Auth", onAuth);
            requestSocket.off("AuthSocial", onAuthSocial);
            requestSocket.off("Settings", onSettings);
            requestSocket.off("ResetPassword", onResetPassword);
        }
    }

    public boolean isConnected() {
        return connected;
    }


    //region emit
    public void emit(String emitKey, String toSend) {
        // Drops the message when connect has never run. It does not check connected, so a socket
        // that was created but is not connected still receives the call.
        if (socket != null) {
            socket.emit(emitKey, toSend);
        }
    }

    public void emitRequest(String emitKey, String toSend) {
        // Opens the account socket the first time a request is sent, then emits on it.
        if (requestSocket == null) connectRequests();
        if (requestSocket != null) {
            requestSocket.emit(emitKey, toSend);
        }
    }
    //endregion

    final void handleConnect(Object[] objects) {
        // Moves the socket callback thread to background priority, as most handlers here do,
        // before any repository work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onConnect");
        connected = true;
        // clientId is set by a successful login or sign-up reply (handleResult,
        // handleLoginSocial); while it is empty, a connect only marks the socket as connected and
        // syncs nothing.
        if (AppConfig.clientId.length() >= 1) {
            synchronize();
        }
    }

    // Sends offline changes to the server: categories first, tasks once no category is pending.
    private void synchronize() {
        Timber.e("synchronize");
        // Resetting here lets a reconnect run the completion step again; ids left unconfirmed by
        // a dropped connection are sent again below.
        syncStarted = false;
        offlineTaskIds.clear();
        offlineCategoryIds.clear();

        // Category rule: temporary 1 with a negative id is new and gets addTag; temporary 1 with a
        // positive id was edited and gets updateTag; temporary 2 gets deleteTag. A temporary-1
        // category with id 0 matches neither branch and is not sent.
        for (Category category : repository.getOrderedCategories()) {

            if (category.getTemporary() == 1 && category.getCatId() < 0) {
                offlineCategoryIds.add(category.getCatId());
                requests.addTag(category, this);
            }

            if (category.getTemporary() == 1 && category.getCatId() > 0) {
                offlineCategoryIds.add(category.getCatId());
                requests.updateTag(category, this);
            }

            if (category.getTemporary() == 2) {
                requests.deleteTag(category,this);
            }
        }

        // Tasks are sent only when no category is pending. Otherwise the reply to the last pending
        // category, in handleCatAdd or handleCatUpdate, sends them.
        if(offlineCategoryIds.size() == 0) {
            populateOfflineTasks();
        }

        // Nothing was tracked, so no reply will come to trigger startSyncIfReady, and 100 is
        // published here. Example: if the only offline changes are deletions, both stacks stay
        // empty and 100 goes out at once.
        if (offlineTaskIds.size() == 0 && offlineCategoryIds.size() == 0) {
            Timber.d("idsOfTasksFromOffline.size() = " + offlineTaskIds.size());
            syncStarted = true;
            rxBus.publishMessage(100);
        }
    }

    /**
     * Same rule as for categories, except that temporary 1 and 3 both count as pending for add or
     * update. It appends to offlineTaskIds without clearing it; both callers reach it only while
     * that stack is empty.
     */
    private void populateOfflineTasks() {
        for (Tasks tasks : repository.getAllTasks()) {

            if ((tasks.getTemporary() == 1 || tasks.getTemporary() == 3) && tasks.getId() < 0) {
                offlineTaskIds.add(tasks.getId());
                requests.addBall(tasks, this);
            }

            if ((tasks.getTemporary() == 1 || tasks.getTemporary() == 3) && tasks.getId() > 0) {
                offlineTaskIds.add(tasks.getId());
                requests.updateBall(tasks, this);
            }

            if (tasks.getTemporary() == 2) {
                requests.deleteBall(tasks, this);
            }
        }

        Timber.d("populateOfflineTasks idsOfTasksFromOffline.size = " + offlineTaskIds.size());
    }

    // Fires once, after every pending offline category and task has been confirmed.
    private void startSyncIfReady() {
        // Example: categories -1 and -2 and task -5 are offline. synchronize sends both
        // categories. The first category reply leaves [-2] pending. The second empties the
        // category stack, and handleCatAdd then sends task -5. The reply for -5 empties both
        // stacks, and 100 is published once.
        if (offlineTaskIds.size() == 0 && offlineCategoryIds.size() == 0 && !syncStarted) {
            Timber.d("start sync");
            syncStarted = true;
            rxBus.publishMessage(100);
        }
    }

    /**
     * Handles a task list reply. Rows are read together with a TasksListHelper whose filter type
     * picks two codes. Each task is published on its own under messageCode, then resultCode is
     * published once after the last task.
     */
    final void handleBallList(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onBallList = " + objects[0]);
        ObjectMapper mapper = new ObjectMapper();
        SocketOperationRowsModel o = null;

        try {
            o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowsModel<Tasks, TasksListHelper>>() {
            });

            if (o == null) {
                Timber.e("model = null on BallList");
            } else {
                // Status is compared case-insensitively here; the Gson-based handlers below accept
                // only the exact string Success.
                if (o.getStatus().toLowerCase().equals("success")) {
                    int resultCode = -1;
                    int messageCode = -1;

                    ArrayList<Tasks> info = o.getItems();
                    Timber.d("info.size = %s", info.size());
                    TasksListHelper other = (TasksListHelper) o.getOther();
                    String filter = other.getFilter().getType();

                    // A filter other than active, done or future leaves both codes at -1, and the
                    // tasks and the final message are still published with -1.
                    if (filter.equals("active")) {
                        resultCode = 101;
                        messageCode = 105;
                    }

                    if (filter.equals("done")) {
                        resultCode = 102;
                        messageCode = 106;
                    }

                    if (filter.equals("future")) {
                        resultCode = 103;
                        messageCode = 107;
                    }

                    for (int i = 0; i < info.size(); i++) {
                        // The server radius is shifted by 50 and then scaled. Example: radius 80
                        // with radiusScale 2.0 gives (80 - 50) * 2 = 60; a radius below 50 becomes
                        // negative.
                        float f = (info.get(i).getRadius() - 50) * (float) AppConfig.radiusScale;
                        info.get(i).setRadius(f);
                        // A new single-entry map is built for each task, keyed by messageCode.
                        HashMap<Integer, Tasks> arg = new HashMap<Integer, Tasks>();
                        arg.put(messageCode, info.get(i));
                        rxBus.publishTasks(arg);
                    }

                    rxBus.publishMessage(resultCode);
                }
            }
        } catch (Exception e) {
            // Any parse or field error, such as a missing filter, is logged and dropped. In that
            // case resultCode is not published, though tasks handled before the error may already
            // have been.
            Timber.e("exception onBallList = %s", e);
        }
    }

    /**
     * Publishes each category as a bare object, then message 104 once after the loop; an empty
     * list still produces 104.
     */
    final void handleTagsList(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onTagsList = " + objects[0]);
        ObjectMapper mapper = new ObjectMapper();
        SocketOperationRowsModel o = null;

        try {
            o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowsModel<Category, Object>>() {
            });

            if (o == null) {
                Timber.e("model = null on onTagsList");
            } else {
                if (o.getStatus().toLowerCase().equals("success")) {

                    ArrayList<Category> info = o.getItems();

                    for (int i = 0; i < info.size(); i++) {
                        rxBus.publishCategory(info.get(i));
                    }

                    Timber.d("MESSAGE_START_CLEAR_DB_FROM_OLD_CATEGORY");
                    rxBus.publishMessage(104);
                }
            }
        } catch (Exception e) {
            Timber.e("exception onTagsList = %s", e);
        }
    }

    /**
     * Each default category goes out in its own map under key 261. No closing message follows,
     * unlike in handleTagsList.
     */
    final void handleDefaultTags(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onDefaultCategories = " + objects[0]);
        ObjectMapper mapper = new ObjectMapper();
        SocketOperationRowsModel o = null;

        try {
            o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowsModel<Category, Object>>() {
            });

            if (o == null) {
                Timber.e("model = null on onTagsList");
            } else {
                if (o.getStatus().toLowerCase().equals("success")) {
                    ArrayList<Category> tags = o.getItems();

                    for (int i = 0; i < tags.size(); i++) {
                        Category category = tags.get(i);

                        HashMap<Integer, Category> arg = new HashMap<Integer, Category>();
                        arg.put(261, category);
                        rxBus.publishCategories(arg);
                    }

                    Timber.d("MESSAGE_ADD_DEFAULT_CATEGORIES");
                }
            }
        } catch (Exception e) {
            Timber.e("exception onDefaultCategories = %s", e);
        }
    }

    /**
     * Confirms a task add. The item is published together with its AddTaskHelper under 202. The
     * helper's id, not the item's, is the one matched against offlineTaskIds.
     */
    final void handleBallAdd(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onBallAdd = %s", objects[0]);
        ObjectMapper mapper = new ObjectMapper();
        SocketOperationRowModel o = null;

        try {
            o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowModel<Tasks, AddTaskHelper>>() {
            });

            if (o == null) {
                Timber.e("model = null onBallAdd");
            } else {
                if (o.getStatus().toLowerCase().equals("success")) {
                    Tasks info = (Tasks) o.getItem();
                    AddTaskHelper other = (AddTaskHelper) o.getOther();
                    Timber.d("info.id = " + info.getId());
                    Timber.d("other.id = " + other.getId());

                    HashMap<Integer, HashMap<Tasks, TasksHelper>> map = new HashMap<Integer, HashMap<Tasks, TasksHelper>>();
                    HashMap<Tasks, TasksHelper> taskWithHelper = new HashMap<Tasks, TasksHelper>();
                    taskWithHelper.put(info, other);
                    map.put(202, taskWithHelper);
                    rxBus.publishNestedHelpers(map);

                    if (offlineTaskIds.contains(other.getId())) {
                        // Boxing to Long selects remove(Object), which matches the stored Long by
                        // value instead of treating the id as an index.
                        offlineTaskIds.remove(Long.valueOf(other.getId()));
                    }

                    // Runs after every successful add, tracked or not; it publishes only when both
                    // stacks are empty and 100 has not been sent yet.
                    startSyncIfReady();
                }
            }
        } catch (Exception e) {
            Timber.e("exception onBallAdd = %s", e);
        }
    }

    /**
     * Confirms a task update. The radius gets the same (r - 50) * radiusScale conversion as in
     * handleBallList, then the item is published with its UpdateTaskHelper under 204. Here the
     * item's own id is matched against offlineTaskIds.
     */
    final void handleBallUpdate(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onBallUpdate = %s", objects[0]);
        ObjectMapper mapper = new ObjectMapper();
        SocketOperationRowModel o = null;

        try {
            o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowModel<Tasks, UpdateTaskHelper>>() {
            });

            if (o == null) {
                Timber.e("model = null onBallUpdate");
            } else {
                if (o.getStatus().toLowerCase().equals("success")) {
                    Tasks info = (Tasks) o.getItem();
                    UpdateTaskHelper other = (UpdateTaskHelper) o.getOther();
                    info.setRadius((info.getRadius() - 50) * (float) AppConfig.radiusScale);

                    HashMap<Integer, HashMap<Tasks, TasksHelper>> map = new HashMap<Integer, HashMap<Tasks, TasksHelper>>();
                    HashMap<Tasks, TasksHelper> taskWithHelper = new HashMap<Tasks, TasksHelper>();
                    taskWithHelper.put(info, other);
                    map.put(204, taskWithHelper);
                    rxBus.publishNestedHelpers(map);

                    if (offlineTaskIds.contains(info.getId())) {
                        offlineTaskIds.remove(info.getId());
                    }

                    startSyncIfReady();
                }
            }
        } catch (Exception e) {
            Timber.e("exception onBallUpdate = %s", e);
        }
    }

    final void handleBallDelete(Object[] objects) {
        Timber.d("args onBallDelete = " + objects[0]);
        JsonObject output = new JsonParser().parse(objects[0].toString()).getAsJsonObject();

        JsonObject result = output.getAsJsonObject("result");
        String status = result.get("status").toString().replace("\\", "").replace("\"", "");

        if (status.equals("Success")) {
            long id = result.get("id").getAsLong();

            Tasks task = repository.getTask(id);

            if (task != null) {
                repository.deleteTask(task);
                FunnelScreen.removeBall(id);
            }
        }
    }

    /**
     * Confirms a category add. The item and its AddCategoryHelper are published under 212, the
     * helper's catId is cleared from offlineCategoryIds, and the held-back tasks may then be sent.
     */
    final void handleCatAdd(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onCatAdd = %s", objects[0]);
        ObjectMapper mapper = new ObjectMapper();
        SocketOperationRowModel o = null;

        try {
            o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowModel<Category, AddCategoryHelper>>() {
            });

            if (o == null) {
                Timber.e("model = null onCatAdd");
            } else {
                if (o.getStatus().toLowerCase().equals("success")) {
                    Category category = (Category) o.getItem();
                    AddCategoryHelper other = (AddCategoryHelper) o.getOther();
                    Timber.d("category.id = " + category.getCatId());
                    Timber.d("addCategoryHelper.id = " + other.getCatId());

                    HashMap<Integer, HashMap<Category, AddCategoryHelper>> map = new HashMap<Integer, HashMap<Category, AddCategoryHelper>>();
                    HashMap<Category, AddCategoryHelper> categoryWithHelper = new HashMap<Category, AddCategoryHelper>();
                    categoryWithHelper.put(category, other);
                    map.put(212, categoryWithHelper);
                    rxBus.publishAddCategory(map);

                    if (offlineCategoryIds.contains(other.getCatId())) {
                        // Integer.valueOf is needed because remove(int) on a Stack removes by
                        // index, so a catId of -1 would throw instead of removing the value.
                        offlineCategoryIds.remove(Integer.valueOf(other.getCatId()));
                    }

                    // The last category confirmation starts sending tasks. The syncStarted guard
                    // stops resends after sync is already done, and pending task ids while tasks
                    // already went out.
                    if (offlineCategoryIds.size() == 0 && offlineTaskIds.size() == 0 && !syncStarted) {
                        populateOfflineTasks();
                    }

                    startSyncIfReady();
                }
            }
        } catch (Exception e) {
            Timber.e("exception onCatAdd = %s", e);
        }
    }

    /**
     * Does the same bookkeeping as handleCatAdd for an update reply, using the item's own catId,
     * but publishes nothing on the bus.
     */
    final void handleCatUpdate(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onCatUpdate = %s", objects[0]);
        ObjectMapper mapper = new ObjectMapper();
        SocketOperationRowModel o = null;

        try {
            o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowModel<Category, Object>>() {
            });

            if (o == null) {
                Timber.e("model = null onCatUpdate");
            } else {
                if (o.getStatus().toLowerCase().equals("success")) {
                    Category category = (Category) o.getItem();
                    Timber.d("category.id = " + category.getCatId());

                    if (offlineCategoryIds.contains(category.getCatId())) {
                        offlineCategoryIds.remove(Integer.valueOf(category.getCatId()));
                    }

                    if (offlineCategoryIds.size() == 0 && offlineTaskIds.size() == 0 && !syncStarted) {
                        populateOfflineTasks();
                    }

                    startSyncIfReady();
                }
            }
        } catch (Exception e) {
            Timber.e("exception onCatUpdate = %s", e);
        }
    }

    /**
     * Builds a placeholder Category that carries only the deleted id, with empty strings and an
     * empty helper, and sends it under 216 on the same channel as adds; receivers can rely only on
     * the id. offlineCategoryIds is not touched.
     */
    final void handleDeleteCategory(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onDeleteCategory = %s", objects[0]);
        try {
            JsonObject jsonObject = new JsonParser().parse(objects[0].toString()).getAsJsonObject();
            JsonObject result = jsonObject.getAsJsonObject("result");
            int catId = result.get("id").getAsInt();


            HashMap<Integer, HashMap<Category, AddCategoryHelper>> map = new HashMap<Integer, HashMap<Category, AddCategoryHelper>>();
            HashMap<Category, AddCategoryHelper> categoryWithHelper = new HashMap<Category, AddCategoryHelper>();
            categoryWithHelper.put(new Category(catId, "", ""), new AddCategoryHelper());

            map.put(216, categoryWithHelper);
            rxBus.publishAddCategory(map);
        } catch (Exception e) {
            Timber.e("exception onDeleteCategory = " + e);
        }
    }

    /**
     * Only marks the connection as down; the next connect event runs handleConnect, and with it
     * synchronize, again.
     */
    final void handleConnectError(Object[] objects) {
        Timber.e("CONNECT ERROR = " + objects[0]);
        connected = false;
    }

    /**
     * handleSignUp, handleLogin and handleSignUpSocial differ only in their log line; all three go
     * through handleResult.
     */
    final void handleSignUp(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onSignUp");
        handleResult(objects);
    }

    final void handleLogin(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onLogin");
        handleResult(objects);
    }

    final void handleSignUpSocial(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onSignUpSocial");
        handleResult(objects);
    }

    /**
     * Works like handleResult, except that a failed login with stype fb falls back to social
     * registration instead of publishing 453. other.stype is read before status, so a reply
     * without other throws even when it reports success.
     */
    final void handleLoginSocial(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onLoginSocial");
        JsonObject jsonObject = new JsonParser().parse(objects[0].toString()).getAsJsonObject();

        JsonObject other = jsonObject.getAsJsonObject("other");
        String authType = other.get("stype").getAsString();

        JsonObject result = jsonObject.getAsJsonObject("result");
        String status = result.get("status").getAsString();
        if (status.equals("Success")) {
            AppConfig.clientId = result.get("clientid").getAsString();
            requests.requestSettings(this);
        } else {
            if (authType.equals("fb")) {
                // isDemo is true when at least one category is stored locally.
                boolean isDemo = repository.getOrderedCategories().size() != 0;
                requests.registerSocial(this, isDemo);
            } else {
                rxBus.publishMessage(453);
            }
        }
    }

    /**
     * On exact Success, stores the client id in the global AppConfig, which gates syncing in
     * handleConnect and handling in handleMessage, then requests settings. Any other status
     * publishes 453. Nothing here catches exceptions, so a malformed reply throws to the caller.
     */
    private void handleResult(Object... objects) {
        JsonObject jsonObject = new JsonParser().parse(objects[0].toString()).getAsJsonObject();

        JsonObject result = jsonObject.getAsJsonObject("result");
        String status = result.get("status").getAsString();

        if (status.equals("Success")) {
            AppConfig.clientId = result.get("clientid").getAsString();
            requests.requestSettings(this);
        } else {
            rxBus.publishMessage(453);
        }
    }

    /**
     * Does not check status. The result object is mapped straight to UserData and published under
     * 451; parse errors are logged and dropped.
     */
    final void handleSettings(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onSettings = " + objects[0]);
        ObjectMapper mapper = new ObjectMapper();
        SocketResultStatusModel o = null;

        try {
            o = mapper.readValue(objects[0].toString(), new TypeReference<SocketResultStatusModel<UserData>>() {
            });

            if (o == null) {
                Timber.e("model = null on onTagsList");
            } else {
                UserData user = (UserData) o.getResult();
                Timber.d("info.email = " + user.getEmail());

                HashMap<Integer, UserData> map = new HashMap<Integer, UserData>();
                map.put(451, user);
                rxBus.publishUserData(map);
            }
        } catch (Exception e) {
            Timber.e("exception = %s", e);
        }
    }

    /**
     * Publishes 460 when the status is exactly Success and 461 for any other status.
     */
    final void handlePasswordChange(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onPasswordChange = " + objects[0]);
        JsonObject jsonObject = new JsonParser().parse(objects[0].toString()).getAsJsonObject();

        JsonObject result = jsonObject.getAsJsonObject("result");
        String status = result.get("status").getAsString();

        if (status.equals("Success")) {
            rxBus.publishMessage(460);
        } else {
            rxBus.publishMessage(461);
        }
    }

    /**
     * Publishes 113 when the status is exactly Success and 114 for any other status.
     */
    final void handleFeedback(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onFeedback = " + objects[0]);
        JsonObject jsonObject = new JsonParser().parse(objects[0].toString()).getAsJsonObject();

        JsonObject result = jsonObject.getAsJsonObject("result");
        String status = result.get("status").getAsString();

        if (status.equals("Success")) {
            rxBus.publishMessage(113);
        } else {
            rxBus.publishMessage(114);
        }
    }

    /**
     * Dispatches a server message on its operation field and publishes the item under its own key:
     * 250 to 253 for tasks, 257 to 259 for categories. Unlike the reply handlers above, it changes
     * neither the offline stacks nor the repository.
     */
    final void handleMessage(Object[] objects) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Timber.d("onMessage = " + objects[0]);

        // Messages are ignored until a client id has been set.
        if (AppConfig.clientId.length() < 1) {
            return;
        }

        // operation is compared through JsonElement.toString, which keeps the JSON quotes, so the
        // literals below include quote characters. The separate checks cannot overlap because each
        // compares against a different value.
        JsonObject jsonObject = new JsonParser().parse(objects[0].toString()).getAsJsonObject();

        //region BallAdd && BallUpdate
        if (jsonObject.get("operation").toString().equals("\"BallAdd\"".toString())
                || jsonObject.get("operation").toString().equals("\"BallUpdate\"".toString())) {
            ObjectMapper mapper = new ObjectMapper();
            SocketOperationRowModel o = null;

            try {
                // BallAdd and BallUpdate messages are read with the same type, AddTaskHelper, and
                // the radius is converted as in handleBallList.
                o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowModel<Tasks, AddTaskHelper>>() {
                });

                if (o == null) {
                    Timber.e("model = null onBallAdd");
                } else {
                    if (o.getStatus().toLowerCase().equals("success")) {
                        Tasks info = (Tasks) o.getItem();
                        AddTaskHelper other = (AddTaskHelper) o.getOther();
                        info.setRadius((info.getRadius() - 50) * (float) AppConfig.radiusScale);

                        HashMap<Integer, Tasks> map = new HashMap<Integer, Tasks>();

                        // Filter 1 is published under 251, filter 2 under 252, and any other value
                        // under 250.
                        if (other.getFilter() == 1)
                            map.put(251, info);
                        else if (other.getFilter() == 2)
                            map.put(252, info);
                        else map.put(250, info);

                        rxBus.publishTasks(map);
                    }
                }
            } catch (Exception e) {
                Timber.e("exception message onBallAdd = %s", e);
            }
        }
        //endregion

        //region BallDelete
        if (jsonObject.get("operation").toString().equals("\"BallDelete\"".toString())) {
            JsonObject result = jsonObject.getAsJsonObject("result");
            // Uses the same quote and backslash stripping as handleBallDelete. On success, only a
            // placeholder Tasks carrying the id is published, under 253.
            String status = result.get("status").toString().replace("\\", "").replace("\"", "");

            if (status.equals("Success")) {
                long id = result.get("id").getAsLong();

                Tasks info = new Tasks();
                info.setId(id);
                HashMap<Integer, Tasks> map = new HashMap<Integer, Tasks>();
                map.put(253, info);
                rxBus.publishTasks(map);
            }
        }
        //endregion

        //region TagsAdd
        if (jsonObject.get("operation").toString().equals("\"TagsAdd\"".toString())) {
            ObjectMapper mapper = new ObjectMapper();
            SocketOperationRowModel o = null;

            try {
                o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowModel<Category, Object>>() {
                });

                if (o == null) {
                    Timber.e("model = null TagsAdd");
                } else {
                    if (o.getStatus().toLowerCase().equals("success")) {
                        Category info = (Category) o.getItem();
                        HashMap<Integer, Category> map = new HashMap<Integer, Category>();
                        map.put(257, info);
                        rxBus.publishCategories(map);
                    }
                }
            } catch (Exception e) {
                Timber.e("exception message TagsAdd = %s", e);
            }
        }
        //endregion

        //region TagUpdate
        if (jsonObject.get("operation").toString().equals("\"TagsUpdate\"".toString())) {
            ObjectMapper mapper = new ObjectMapper();
            SocketOperationRowModel o = null;

            try {
                o = mapper.readValue(objects[0].toString(), new TypeReference<SocketOperationRowModel<Category, Object>>() {
                });

                if (o == null) {
                    Timber.e("model = null TagsUpdate");
                } else {
                    if (o.getStatus().toLowerCase().equals("success")) {
                        Category info = (Category) o.getItem();
                        HashMap<Integer, Category> map = new HashMap<Integer, Category>();
                        map.put(258, info);
                        rxBus.publishCategories(map);
                    }
                }
            } catch (Exception e) {
                Timber.e("exception message TagsUpdate= %s", e);
            }
        }
        //endregion

        //region TagDelete
        if (jsonObject.get("operation").toString().equals("\"TagsDelete\"".toString())) {
            try {
                // Only the id is passed on, inside an otherwise empty Category published under
                // 259.
                JsonObject jsonObject2 = new JsonParser().parse(objects[0].toString()).getAsJsonObject();
                JsonObject result = jsonObject2.getAsJsonObject("result");
                int catId = result.get("id").getAsInt();

                Category info = new Category();
                info.setCatId(catId);

                HashMap<Integer, Category> map = new HashMap<Integer, Category>();
                map.put(259, info);
                rxBus.publishCategories(map);
            } catch (Exception e) {
                Timber.e("exception message onTagsDelete= " + e);
            }
        }
        //endregion
    }
}
