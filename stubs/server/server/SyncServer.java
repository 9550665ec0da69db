// Stand-in for the app's socket.io sync server (not available): accounts, tasks, categories, feedback and the per-client push channel, in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * A socket.io server (Engine.IO 3) on 127.0.0.1 that answers every event the app emits, each on the
 * event of the same name with one JSON text, and pushes each change of tasks and categories to the
 * user's other connections on "Client-&lt;clientid&gt;". Server ids replace the app's local ids.
 * All engine work runs under one lock: engine.io-server 1.3 is not thread-safe.
 */
public final class SyncServer implements AutoCloseable {

    static {
        if (System.getProperty("org.eclipse.jetty.LEVEL") == null) {
            System.setProperty("org.eclipse.jetty.LEVEL", "WARN");
        }
    }

    private static final String[] EVENTS = {"Register", "Auth", "AuthSocial", "RegisterSocial", "Settings",
            "ChangePassword", "ResetPassword", "SendEmail", "DefaultTagsList", "TagsList", "BallList",
            "BallAdd", "BallUpdate", "BallDelete", "TagsAdd", "TagsUpdate", "TagsDelete"};
    /** name, colour (of the app's palette): the categories a new account starts with (unless the app sends addtags "no"). */
    private static final String[][] DEFAULT_TAGS = {{"Work", "#005FA4"}, {"Home", "#00A47B"}, {"Ideas", "#EABE00"}};

    private static final class Account {
        String clientId, email = "", password = "", login = "", stype = "", name = "", imei = "";
        final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
        final Map<Long, JsonObject> tasks = new LinkedHashMap<>();
        /** Task id to list: 0 active, 1 done, 2 postponed ("future"). */
        final Map<Long, Integer> lists = new HashMap<>();
    }

    private final Object engineLock = new Object();
    private final Server jetty;
    private final int port;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The connections that sent a request with a clientid, so pushes reach the user's other ones. */
    private final Map<SocketIoSocket, String> clients = new LinkedHashMap<>();
    /** Mails the server sent: feedback to the team and new passwords to users ("to: text"). */
    private final List<String> mails = new ArrayList<>();
    /** Task ids are the clock in milliseconds, rising and never repeated; this is the last one given. */
    private long lastTaskId;
    private int nextCategoryId = 1;

    private SyncServer(int port) throws Exception {
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setAllowedCorsOrigins(null);
        EngineIoServer engine = new EngineIoServer(options);
        new SocketIoServer(engine).namespace("/").on("connection", args -> onConnection((SocketIoSocket) args[0]));

        QueuedThreadPool threads = new QueuedThreadPool(32, 4);
        threads.setName("sync-server");
        threads.setDaemon(true);
        jetty = new Server(threads);
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        ServletHolder polling = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                synchronized (engineLock) {
                    engine.handleRequest(request, response);
                }
            }
        });
        polling.setAsyncSupported(true);
        context.addServlet(polling, "/socket.io/*");
        NativeWebSocketServletContainerInitializer.configure(context, (servletContext, config) ->
                config.addMapping("/socket.io/*", (request, response) -> new Locked(new JettyWebSocketHandler(engine), engineLock)));
        WebSocketUpgradeFilter.configure(context);
        jetty.setHandler(context);
        jetty.setStopTimeout(0);
        jetty.start();
        this.port = connector.getLocalPort();
    }

    /** Starts a server on the port (0: a free one). */
    public static SyncServer start(int port) throws Exception {
        return new SyncServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The mails sent so far. */
    public List<String> mails() {
        synchronized (engineLock) {
            return new ArrayList<>(mails);
        }
    }

    /** What the server holds for the account of this e-mail: "categories" and "tasks" (each with its "list"), for tests to read back. */
    public JsonObject data(String email) {
        synchronized (engineLock) {
            Account account = byEmail(email);
            JsonObject data = new JsonObject();
            data.add("categories", values(account.categories).deepCopy());
            JsonArray tasks = new JsonArray();
            for (Map.Entry<Long, JsonObject> task : account.tasks.entrySet()) {
                JsonObject row = task.getValue().deepCopy();
                row.addProperty("list", account.lists.get(task.getKey()));
                tasks.add(row);
            }
            data.add("tasks", tasks);
            return data;
        }
    }

    @Override
    public void close() throws Exception {
        jetty.stop();
    }

    private void onConnection(SocketIoSocket socket) {
        socket.on("disconnect", args -> clients.remove(socket));
        for (String event : EVENTS) {
            socket.on(event, args -> {
                JsonObject request = JsonParser.parseString(String.valueOf(args[0])).getAsJsonObject();
                Account account = accounts.get(text(request, "clientid"));
                if (account != null) {
                    clients.put(socket, account.clientId);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("operation", event);
                JsonObject result = answer(event, request, account, reply);
                reply.add("result", result);
                socket.send(event, reply.toString());
                if (account != null && event.matches("(Ball|Tags)(Add|Update|Delete)") && isSuccess(result)) {
                    push(socket, account.clientId, reply.toString());
                }
            });
        }
    }

    /** Does the request's work and gives the reply's "result"; other parts go into reply. */
    private JsonObject answer(String event, JsonObject request, Account account, JsonObject reply) {
        JsonObject p = request.has("parameters") ? request.getAsJsonObject("parameters") : new JsonObject();
        JsonObject other = request.has("other") ? request.getAsJsonObject("other") : new JsonObject();
        if (request.has("other")) {
            reply.add("other", other);
        }
        switch (event) {
            case "Register": {
                if (!text(p, "email").contains("@") || text(p, "password").isEmpty() || byEmail(text(p, "email")) != null) {
                    return status("Error");
                }
                Account created = create(p);
                created.email = created.login = text(p, "email");
                created.password = text(p, "password");
                return signedIn(created);
            }
            case "Auth": {
                Account found = byEmail(text(p, "email"));
                if (found == null || !found.password.equals(text(p, "password"))) {
                    return status("Error");
                }
                found.imei = text(p, "imei");
                return signedIn(found);
            }
            case "AuthSocial":
            case "RegisterSocial": {
                // a new Facebook user signs up with RegisterSocial; other networks sign up on AuthSocial
                boolean signUp = event.equals("RegisterSocial") || !text(p, "stype").equals("fb");
                Account found = bySocial(text(p, "stype"), text(p, "login"));
                if (found != null && event.equals("AuthSocial")) {
                    return signedIn(found);
                }
                if (found != null || !signUp || text(p, "login").isEmpty()) {
                    return status("Error");
                }
                Account created = create(p);
                created.login = text(p, "login");
                created.stype = text(p, "stype");
                created.email = text(p, "email");
                created.name = text(p, p.has("name") ? "name" : "socialname");
                return signedIn(created);
            }
            case "Settings": {
                if (account == null) {
                    reply.addProperty("status", "Error");
                    return new JsonObject();
                }
                account.imei = text(p, "imei");
                reply.addProperty("status", "Success");
                JsonObject user = new JsonObject();
                user.addProperty("clientid", account.clientId);
                user.addProperty("email", account.email);
                user.addProperty("login", account.login);
                user.addProperty("stype", account.stype);
                user.addProperty("name", account.name);
                user.addProperty("imei", account.imei);
                return user;
            }
            case "ChangePassword": {
                String password = text(p, "password");
                if (account == null || !account.password.equals(text(p, "oldpassword"))
                        || password.isEmpty() || !password.equals(text(p, "password2"))) {
                    return status("Error");
                }
                account.password = password;
                return status("Success");
            }
            case "ResetPassword": {
                Account found = byEmail(text(p, "email"));
                if (found == null) {
                    return status("Error");
                }
                found.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                mails.add(found.email + ": " + found.password);
                return status("Success");
            }
            case "SendEmail": {
                if (text(p, "txt").trim().isEmpty()) {
                    return status("Error");
                }
                mails.add("feedback (" + text(p, "subject") + ", reply to " + text(p, "email") + "): " + text(p, "txt"));
                return status("Success");
            }
            case "DefaultTagsList": {
                JsonArray rows = new JsonArray();
                for (String[] tag : DEFAULT_TAGS) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", tag[0]);
                    row.addProperty("color", tag[1]);
                    rows.add(row);
                }
                return rows(rows);
            }
            default:
                break;
        }
        // the data events need a signed-in client
        if (account == null) {
            return status("Error");
        }
        switch (event) {
            case "TagsList":
                return rows(values(account.categories));
            case "BallList": {
                String type = p.has("filter") ? text(p.getAsJsonObject("filter"), "btype") : "";
                int list = type.equals("done") ? 1 : type.equals("future") ? 2 : type.equals("active") ? 0 : -1;
                JsonArray rows = new JsonArray();
                for (Map.Entry<Long, JsonObject> task : account.tasks.entrySet()) {
                    // the app returns a postponed task to the funnel when its date comes, and sends nothing: the server does the same
                    if (account.lists.get(task.getKey()) == 2 && hasPassed(text(task.getValue(), "dateadd"))) {
                        account.lists.put(task.getKey(), 0);
                    }
                    if (account.lists.get(task.getKey()) == list) {
                        rows.add(task.getValue());
                    }
                }
                return rows(rows);
            }
            case "BallAdd":
            case "BallUpdate": {
                long id = event.equals("BallAdd") ? (lastTaskId = Math.max(lastTaskId + 1, System.currentTimeMillis())) : number(p, "id");
                JsonObject row = account.tasks.get(id);
                if (row == null) {
                    if (event.equals("BallUpdate")) {
                        return status("Error");
                    }
                    row = new JsonObject();
                    row.addProperty("id", id);
                    row.addProperty("x", decimal(other, "x"));
                    row.addProperty("y", decimal(other, "y"));
                }
                row.addProperty("text", text(p, "text"));
                row.addProperty("comment", text(p, "comment"));
                row.addProperty("radius", decimal(p, "radius"));
                row.addProperty("color", text(p, "color"));
                row.addProperty("catid", number(p, "catid"));
                row.addProperty("catname", text(p, "catname"));
                row.addProperty("dateadd", text(p, "dateadd"));
                row.addProperty("datedone", text(p, "datedone"));
                row.addProperty("deadline", text(p, "deadline"));
                row.addProperty("hashsum", row.toString().hashCode());
                account.tasks.put(id, row);
                account.lists.put(id, (int) number(other, "filter"));
                return row(row);
            }
            case "TagsAdd":
            case "TagsUpdate": {
                int id = event.equals("TagsAdd") ? nextCategoryId++ : (int) number(p, "id");
                JsonObject row = account.categories.get(id);
                if (row == null && event.equals("TagsUpdate")) {
                    return status("Error");
                }
                row = category(account, id, text(p, "name"), text(p, "color"));
                if (other.has("showInFunnel")) {
                    row.add("showInFunnel", other.get("showInFunnel"));
                }
                return row(row);
            }
            case "BallDelete":
            case "TagsDelete": {
                long id = number(p, "id");
                Object removed = event.equals("BallDelete") ? account.tasks.remove(id) : account.categories.remove((int) id);
                if (event.equals("BallDelete")) {
                    account.lists.remove(id);
                }
                JsonObject result = status(removed == null ? "Error" : "Success");
                result.addProperty("id", id);
                return result;
            }
            default:
                return status("Error");
        }
    }

    private Account create(JsonObject p) {
        Account account = new Account();
        do {
            account.clientId = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        } while (accounts.containsKey(account.clientId));
        account.imei = text(p, "imei");
        accounts.put(account.clientId, account);
        if (!text(p, "addtags").equals("no")) {
            for (String[] tag : DEFAULT_TAGS) {
                category(account, nextCategoryId++, tag[0], tag[1]);
            }
        }
        return account;
    }

    private static JsonObject category(Account account, int id, String name, String color) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("color", color);
        row.addProperty("hashsum", row.toString().hashCode());
        account.categories.put(id, row);
        return row;
    }

    private void push(SocketIoSocket from, String clientId, String message) {
        for (Map.Entry<SocketIoSocket, String> client : clients.entrySet()) {
            if (client.getKey() != from && client.getValue().equals(clientId)) {
                client.getKey().send("Client-" + clientId, message);
            }
        }
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.stype.isEmpty() && !email.isEmpty() && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private Account bySocial(String stype, String login) {
        for (Account account : accounts.values()) {
            if (!stype.isEmpty() && account.stype.equals(stype) && account.login.equals(login)) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject signedIn(Account account) {
        JsonObject result = status("Success");
        result.addProperty("clientid", account.clientId);
        return result;
    }

    private static JsonObject status(String status) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        return result;
    }

    private static JsonObject row(JsonObject row) {
        JsonObject result = status("Success");
        result.add("row", row.deepCopy());
        return result;
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject result = status("Success");
        result.add("rows", rows.deepCopy());
        return result;
    }

    private static JsonArray values(Map<?, JsonObject> map) {
        JsonArray rows = new JsonArray();
        map.values().forEach(rows::add);
        return rows;
    }

    private static boolean isSuccess(JsonObject result) {
        return text(result, "status").equals("Success");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(JsonObject object, String key) {
        String value = text(object, key).trim();
        return value.matches("-?\\d+") ? Long.parseLong(value) : 0;
    }

    /** Whether the date, as the app writes it (UTC, "yyyy-MM-dd HH:mm:ss"), has passed. */
    private static boolean hasPassed(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private static float decimal(JsonObject object, String key) {
        try {
            return Float.parseFloat(text(object, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Runs the server until the process ends: the port is the first argument (0 or none: a free one). */
    public static void main(String[] args) throws Exception {
        SyncServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.close();
            } catch (Exception ignored) {
            }
        }));
        System.out.println("SERVER_URL=" + server.url());
        Thread.currentThread().join();
    }

    /** Hands each web socket callback to the engine under the engine lock. */
    private static final class Locked implements WebSocketListener {
        private final JettyWebSocketHandler delegate;
        private final Object lock;

        Locked(JettyWebSocketHandler delegate, Object lock) {
            this.delegate = delegate;
            this.lock = lock;
        }

        @Override
        public void onWebSocketConnect(Session session) {
            synchronized (lock) {
                delegate.onWebSocketConnect(session);
            }
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            synchronized (lock) {
                delegate.onWebSocketClose(statusCode, reason);
            }
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            synchronized (lock) {
                delegate.onWebSocketError(cause);
            }
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int length) {
            synchronized (lock) {
                delegate.onWebSocketBinary(payload, offset, length);
            }
        }

        @Override
        public void onWebSocketText(String message) {
            synchronized (lock) {
                delegate.onWebSocketText(message);
            }
        }
    }
}
