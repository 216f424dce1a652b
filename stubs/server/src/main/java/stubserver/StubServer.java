// Stand-in for the help-desk back end the agent app talks to: the REST API under /api/v3/ (including
// app_version), the GIF service under /v1/ (trending, search, anonid, with placeholder GIFs it serves
// itself), uploaded files, and the socket.io server (StubSocket). Hooks under /stub/ play the visitor.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static stubserver.StubState.bool;
import static stubserver.StubState.ints;
import static stubserver.StubState.num;
import static stubserver.StubState.str;

public class StubServer {
    private final StubState state;
    private final StubSocket socket;
    private final HttpServer http;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final java.util.concurrent.ExecutorService workers = Executors.newCachedThreadPool();
    private final int restPort;
    private int socketPort;

    private StubServer(int restPort, int socketPort) throws IOException {
        String seed = System.getProperty("stub.seed", "stubs/server/seed.json");
        Path seedPath = Paths.get(seed);
        state = new StubState(seedPath);
        socket = new StubSocket(socketPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", restPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        this.restPort = http.getAddress().getPort();
    }

    public static StubServer start(int restPort, int socketPort) {
        try {
            StubServer s = new StubServer(restPort, socketPort);
            s.socketPort = s.socket.start();
            s.http.start();
            s.timer.scheduleWithFixedDelay(s::wakeSnoozed, 1, 1, TimeUnit.SECONDS);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        timer.shutdownNow();
        http.stop(0);
        workers.shutdownNow();
        socket.stop();
    }

    public static void main(String[] args) {
        int rest = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int sock = args.length > 1 ? Integer.parseInt(args[1]) : 8091;
        start(rest, sock);
        System.out.println("stub server: REST http://127.0.0.1:" + rest + "/api/v3/  socket.io http://127.0.0.1:" + sock + "/");
    }

    /** The in-memory state, for tests. */
    public StubState state() {
        return state;
    }

    /** Every socket event sent so far, as "room event payload". */
    public List<String> socketEvents() {
        synchronized (socket.sent) {
            return new ArrayList<>(socket.sent);
        }
    }

    /** The rooms the app's connected sockets have joined. */
    public List<String> joinedRooms() {
        return socket.rooms();
    }

    public int socketPort() {
        return socketPort;
    }

    public int restPort() {
        return restPort;
    }

    // ---- visitor side ---------------------------------------------------------------------

    /** The visitor of the conversation writes a message: stored, and pushed live as chat_message. */
    public JsonObject visitorWrites(String conversationIdentifier, String text) {
        synchronized (state) {
            JsonObject c = state.conv(conversationIdentifier);
            if (c == null) return null;
            JsonObject m = new JsonObject();
            m.addProperty("message_content", text);
            m.addProperty("message_type", "text");
            m.addProperty("message_view_type", "person_message");
            m.addProperty("status", "delivered");
            m.addProperty("sent_from_device", "web");
            m.add("user_id", JsonNull.INSTANCE);
            if (!"open".equals(str(c, "status"))) {
                c.addProperty("status", "open");
                c.add("snooze_time", JsonNull.INSTANCE);
            }
            state.addMessage(c, m);
            pushMessage(c, m, null);
            return state.messageJson(m);
        }
    }

    /** Drops every issued auth token (refresh tokens stay valid), so the app's next call gets 401 and refreshes. */
    public void expireAuthTokens() {
        synchronized (state) {
            state.authTokens.clear();
        }
    }

    /** The visitor starts or stops typing in the conversation: typing_started / typing_stopped. */
    public void visitorTyping(String conversationIdentifier, boolean typing) {
        synchronized (state) {
            JsonObject c = state.conv(conversationIdentifier);
            if (c == null) return;
            if (typing) {
                JsonObject p = new JsonObject();
                p.addProperty("conversation_identifier", conversationIdentifier);
                p.addProperty("person_id", num(c, "person_id", 0));
                p.addProperty("content", "…");
                inbox(c, "typing_started", p);
            } else {
                inbox(c, "typing_stopped", conversationIdentifier);
            }
        }
    }

    // ---- socket pushes --------------------------------------------------------------------

    /** Inbox rooms that see a conversation: the whole inbox, and each limited agent's own inbox room. */
    private void inbox(JsonObject c, String event, Object payload) {
        String key = str(c, "project");
        socket.emit(key + "/inbox", event, payload);
        JsonObject project = state.project(key);
        for (int uid : ints(project, "members")) {
            JsonObject perm = state.permission(project, uid);
            if (!"all".equalsIgnoreCase(str(perm, "can_manage_inbox")) && sees(c, uid, perm)) {
                String room = key + "/inbox/" + str(state.byId("users", uid), "user_secret");
                socket.emit(room, event, payload);
                if ("chat_message".equals(event)) socket.emit(room, "agent_inbox", payload);
            }
        }
    }

    private void pushMessage(JsonObject c, JsonObject m, String event) {
        JsonObject p = state.messageJson(m);
        p.add("conversation", state.conversationJson(c));
        p.add("conversation_count", state.conversationCounts(str(c, "project")));
        if (event == null) {
            inbox(c, "chat_message", p);
        } else if ("conversation_status_update".equals(event)) {
            JsonObject wrap = new JsonObject();
            wrap.add("message", p);
            wrap.add("conversation", p.get("conversation"));
            wrap.add("conversation_count", p.get("conversation_count"));
            inbox(c, event, wrap);
            reload(c);
        } else {
            if ("conversation_assignment".equals(event)) p.add("assigned_to", state.assignedJson(c));
            inbox(c, event, p);
        }
    }

    /** A conversation changed status: reload_conversation moves it to its new list, with the new counts. */
    private void reload(JsonObject c) {
        JsonObject p = state.conversationJson(c);
        JsonObject project = state.project(str(c, "project"));
        for (String status : new String[]{"open", "closed", "pending"}) p.addProperty(status, state.countStatus(project, status));
        inbox(c, "reload_conversation", p);
    }

    private void wakeSnoozed() {
        synchronized (state) {
            long now = System.currentTimeMillis();
            for (JsonObject c : state.list("conversations")) {
                if ("pending".equals(str(c, "status")) && c.has("snooze_time") && !c.get("snooze_time").isJsonNull()
                        && StubState.millis(str(c, "snooze_time")) <= now) {
                    c.addProperty("status", "open");
                    c.add("snooze_time", JsonNull.INSTANCE);
                    JsonObject m = state.statusMessage(c, "conversation_status_update", "conversation_status_update", null, null);
                    m.addProperty("reopened_from_snooze", true);
                    pushMessage(c, m, "conversation_status_update");
                }
            }
        }
    }

    // ---- HTTP plumbing --------------------------------------------------------------------

    static class Req {
        String method, path;
        String[] seg;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> partTypes = new HashMap<>();
        HttpExchange ex;
        JsonObject user;

        String q(String k) {
            String v = query.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String part(String k) {
            return parts.containsKey(k) ? new String(parts.get(k), StandardCharsets.UTF_8) : null;
        }
    }

    static class Resp {
        int code;
        JsonElement json;
        byte[] raw;
        String type = "application/json";
        Map<String, String> headers = new HashMap<>();

        Resp(int code, JsonElement json) {
            this.code = code;
            this.json = json;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            Req req = parse(ex);
            synchronized (state) {
                r = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = error(500, String.valueOf(e));
        }
        byte[] out = r.raw != null ? r.raw : (r.json == null ? new byte[0] : r.json.toString().getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(r.code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                r.query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** Splits a multipart body into named parts; a file part also keeps its file name and type. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = between(headers, "name=\"", "\"");
            String file = between(headers, "filename=\"", "\"");
            String type = null;
            for (String h : headers.split("\r\n")) if (h.toLowerCase().startsWith("content-type:")) type = h.substring(13).trim();
            if (file != null) {
                r.parts.put("__file", content);
                r.partTypes.put("__file", type == null ? "application/octet-stream" : type);
                r.partTypes.put("__filename", file);
                r.partTypes.put("__field", name);
            } else if (name != null) {
                r.parts.put(name, content);
            }
            pos = next;
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? null : s.substring(i + a.length(), j);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Resp ok(JsonElement json) {
        return new Resp(200, json);
    }

    static Resp error(int code, String message) {
        JsonObject o = new JsonObject();
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        o.add("error", e);
        JsonArray errors = new JsonArray();
        errors.add(message);
        o.add("errors", errors);
        o.addProperty("success", false);
        o.addProperty("message", message);
        return new Resp(code, o);
    }

    static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject data(JsonElement inner) {
        JsonObject o = new JsonObject();
        o.add("data", inner);
        return o;
    }

    static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    private String baseUrl(Req r) {
        String host = r.ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + restPort);
    }

    /** Finds a value by key anywhere in a request body, so the body's wrapper names do not matter. */
    static JsonElement find(JsonElement e, String... keys) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            for (String k : keys) if (e.getAsJsonObject().has(k)) return e.getAsJsonObject().get(k);
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement f = find(en.getValue(), keys);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String findStr(JsonElement e, String... keys) {
        JsonElement f = find(e, keys);
        return f == null || f.isJsonNull() ? null : f.isJsonPrimitive() ? f.getAsString() : f.toString();
    }

    /** The first array anywhere in a body (tag lists and id lists travel under varying names). */
    static JsonArray firstArray(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonArray a = firstArray(en.getValue());
                if (a != null) return a;
            }
        }
        return null;
    }

    static List<String> identifiers(JsonObject body) {
        List<String> ids = new ArrayList<>();
        JsonElement e = find(body, "conversation_identifiers");
        if (e != null && e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) ids.add(i.getAsString());
        return ids;
    }

    // ---- routing --------------------------------------------------------------------------

    private Resp route(Req r) {
        String p = r.path;
        if (p.startsWith("/v1/")) return gifs(r, p.substring(4));
        if (p.startsWith("/gifs/")) return gifFile(p.substring(6));
        if (p.startsWith("/files/")) return file(p.substring(7));
        if (p.startsWith("/stub/")) return stubHook(r, p.substring(6));
        if (!p.startsWith("/api/v3/")) return error(404, "Not found");
        p = p.substring(8);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        r.seg = p.split("/");
        String m = r.method;
        if (m.equals("POST") && p.equals("users/sign_in")) return signIn(r);
        if (m.equals("GET") && p.equals("authenticity_tokens")) return refresh(r);
        if (m.equals("POST") && p.equals("users/password")) return resetPassword(r);
        if (m.equals("GET") && p.equals("app_version")) return appVersion(r);

        String token = r.ex.getRequestHeaders().getFirst("Authorization");
        Integer uid = token == null ? null : state.authTokens.get(token.replaceFirst("^Bearer ", ""));
        if (uid == null) return error(401, "Unauthorized");
        r.user = state.byId("users", uid);

        if (m.equals("DELETE") && p.equals("users/sign_out")) return signOut(r, token);
        if (m.equals("GET") && p.equals("projects")) return projects(r);
        if (m.equals("GET") && p.equals("user/permissions")) return permissions(r);
        if (m.equals("POST") && p.equals("agent_status/update")) return availability(r);
        if (m.equals("POST") && p.equals("device_tokens")) return deviceToken(r);
        if (m.equals("PATCH") && p.equals("profile")) return changePassword(r);
        if (r.seg.length < 3 || !r.seg[0].equals("projects")) return error(404, "Not found");

        JsonObject project = state.project(r.seg[1]);
        if (project == null || !state.member(project, uid)) return error(404, "Project not found");
        String key = r.seg[1];
        String rest = p.substring(("projects/" + key + "/").length());
        String[] s = rest.split("/");

        // Reads and settings of the agent work on any project; inbox work needs a project that is not blocked.
        switch (m + " " + rest) {
            case "GET profile": return ok(obj("user", state.userJson(r.user)));
            case "POST agent_status/ping": return ping(r);
            case "GET notification_settings": return notificationSettings(r);
            case "PATCH notification_settings": return updateNotificationSettings(r);
            case "PATCH agent_profile_update": return avatar(r);
            case "GET teams_users_list": return teams(r, project);
            case "GET max_attachment_size": return attachmentSize(project);
            case "GET chat_tags": return chatTags(key);
            case "GET tags": return peopleTags(key);
            default: break;
        }
        if (bool(project, "is_blocked")) return error(403, "This project is blocked. Renew the subscription to continue.");
        JsonObject perm = state.permission(project, uid);
        if (s[0].equals("conversations") && "no_access".equalsIgnoreCase(str(perm, "can_manage_inbox"))) {
            return error(403, "You have no access to the inbox");
        }
        if (s[0].equals("conversations")) {
            if (s.length == 1 && m.equals("GET")) return conversations(r, project, perm);
            if (s.length == 1 && m.equals("DELETE")) return deleteConversations(r, project, perm);
            if (s.length == 2 && s[1].equals("open_count.json")) return ok(data(state.filterData(key, uid)));
            if (s.length == 2 && s[1].equals("modify_status")) return modifyStatus(r, project, perm);
            if (s.length == 2 && s[1].equals("assign")) return assign(r, project, perm);
            JsonObject c = state.conv(s[1]);
            if (c == null || !key.equals(str(c, "project")) || !sees(c, uid, perm)) return error(404, "Conversation not found");
            if (s.length == 2 && m.equals("GET")) return ok(obj("conversation", state.conversationJson(c)));
            String tail = rest.substring(("conversations/" + s[1] + "/").length());
            if (m.equals("GET") && tail.equals("messages")) return messages(r, c);
            if (m.equals("PATCH") && tail.equals("message/update_status")) return markSeen(r, c);
            if (m.equals("POST") && tail.equals("message/user")) return send(r, c, false);
            if (m.equals("POST") && tail.equals("message/agent")) return send(r, c, true);
            if (m.equals("POST") && tail.equals("attachments")) return attachment(r, c);
            if (m.equals("PATCH") && tail.equals("priority")) return priority(r, c);
            if (m.equals("POST") && tail.equals("block")) return block(r, c);
            if (m.equals("GET") && tail.startsWith("list_meeting_links/")) return meetingLinks(key, Integer.parseInt(s[3]));
            if (m.equals("POST") && tail.equals("initiate_meeting")) return initiateMeeting(r, c);
            return error(404, "Not found");
        }
        if (s[0].equals("message") && s.length == 2) {
            JsonObject msg = state.byId("messages", Integer.parseInt(s[1]));
            JsonObject c = msg == null ? null : state.conv(str(msg, "conversation_identifier"));
            if (c == null || !key.equals(str(c, "project"))) return error(404, "Message not found");
            if (m.equals("PATCH")) return editMessage(r, c, msg);
            if (m.equals("DELETE")) return deleteMessage(r, c, msg);
        }
        if (s[0].equals("message_tags")) {
            int messageId = s.length > 1 ? Integer.parseInt(s[1]) : Integer.parseInt(r.q("message_id"));
            JsonObject msg = state.byId("messages", messageId);
            if (msg == null) return error(404, "Message not found");
            return m.equals("POST") ? addMessageTags(r, key, msg) : removeMessageTags(r, msg);
        }
        if (s[0].equals("tags") && s.length == 1) return m.equals("POST") ? addPeopleTags(r, key) : removePeopleTags(r);
        if (s[0].equals("people")) return people(r, key, s);
        if (s[0].equals("snippets")) return snippets(r, key, s);
        if (m.equals("GET") && rest.equals("articles/search")) return articles(r, key);
        return error(404, "Not found");
    }

    // ---- sign in, tokens, agent -----------------------------------------------------------

    private Resp signIn(Req r) {
        JsonObject u = state.userByEmail(findStr(r.body, "email"));
        if (u == null || !str(u, "password").equals(findStr(r.body, "password"))) return error(401, "Invalid email or password.");
        String[] t = state.issueTokens(num(u, "id", 0));
        Resp resp = ok(obj("user", state.userJson(u)));
        resp.headers.put("auth_token", t[0]);
        resp.headers.put("refresh_token", t[1]);
        return resp;
    }

    private Resp refresh(Req r) {
        String refresh = r.ex.getRequestHeaders().getFirst("Refresh");
        Integer uid = refresh == null ? null : state.refreshTokens.get(refresh);
        if (uid == null) return error(401, "Invalid refresh token");
        String[] t = state.issueTokens(uid);
        state.refreshTokens.remove(t[1]);
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", t[0]);
        Resp resp = ok(o);
        resp.headers.put("auth_token", t[0]);
        return resp;
    }

    private Resp signOut(Req r, String token) {
        state.authTokens.remove(token);
        String refresh = r.ex.getRequestHeaders().getFirst("Refresh");
        if (refresh != null) state.refreshTokens.remove(refresh);
        String device = r.ex.getRequestHeaders().getFirst("DeviceToken");
        for (JsonObject d : state.list("device_tokens")) {
            if (device != null && device.equals(findStr(d, "device_token", "token"))) state.remove("device_tokens", d);
        }
        return ok(success("Signed out successfully."));
    }

    private Resp resetPassword(Req r) {
        String email = findStr(r.body, "email");
        JsonObject u = state.userByEmail(email);
        if (u == null) return error(404, "Email not found");
        JsonObject mail = new JsonObject();
        mail.addProperty("email", email);
        mail.addProperty("sent_at", StubState.now());
        state.add("password_resets", mail);
        return ok(success("You will receive an email with instructions on how to reset your password in a few minutes."));
    }

    private Resp changePassword(Req r) {
        String current = findStr(r.body, "current_password", "old_password");
        String next = findStr(r.body, "password", "new_password");
        String confirm = findStr(r.body, "password_confirmation", "confirm_password");
        if (current == null || !current.equals(str(r.user, "password"))) return error(422, "Current password is invalid");
        if (next == null || next.length() < 6) return error(422, "Password is too short (minimum is 6 characters)");
        if (confirm != null && !confirm.equals(next)) return error(422, "Password confirmation doesn't match Password");
        r.user.addProperty("password", next);
        String[] t = state.issueTokens(num(r.user, "id", 0));
        Resp resp = ok(success("Password updated successfully."));
        resp.headers.put("auth_token", t[0]);
        resp.headers.put("refresh_token", t[1]);
        return resp;
    }

    private Resp projects(Req r) {
        JsonArray arr = new JsonArray();
        int uid = num(r.user, "id", 0);
        for (JsonObject p : state.list("projects")) if (state.member(p, uid)) arr.add(state.projectJson(p, uid));
        JsonObject o = new JsonObject();
        o.add("projects", arr);
        o.addProperty("default_project_id", num(state.db, "default_project_id", 0));
        o.addProperty("agent_ping_interval", num(state.db, "agent_ping_interval", 60));
        return ok(o);
    }

    private Resp permissions(Req r) {
        JsonObject project = state.project(r.q("project_secret_key"));
        if (project == null) return error(404, "Project not found");
        return ok(data(obj("user_permissions", state.permission(project, num(r.user, "id", 0)).deepCopy())));
    }

    private Resp availability(Req r) {
        String status = r.q("status");
        if (status == null) return error(422, "status is required");
        r.user.addProperty("availability_status", status);
        JsonObject d = new JsonObject();
        d.addProperty("status", status);
        d.addProperty("user_id", num(r.user, "id", 0));
        String key = r.q("project_secret_key");
        for (JsonObject p : state.list("projects")) {
            if (!state.member(p, num(r.user, "id", 0))) continue;
            JsonObject ev = new JsonObject();
            ev.addProperty("user_id", num(r.user, "id", 0));
            ev.addProperty("status", status);
            ev.addProperty("project", str(p, "secret_key"));
            ev.addProperty("user_secret", str(r.user, "user_secret"));
            socket.emit(str(p, "secret_key"), "availability_status", ev);
        }
        d.addProperty("project", key);
        return ok(data(d));
    }

    private Resp ping(Req r) {
        r.user.addProperty("last_ping_at", StubState.now());
        return ok(success("pinged"));
    }

    private Resp deviceToken(Req r) {
        JsonObject d = r.body.has("device") ? r.body.getAsJsonObject("device").deepCopy() : r.body.deepCopy();
        d.addProperty("user_id", num(r.user, "id", 0));
        String token = findStr(d, "device_token", "token");
        for (JsonObject old : state.list("device_tokens")) {
            if (token != null && token.equals(findStr(old, "device_token", "token"))) state.remove("device_tokens", old);
        }
        d.addProperty("id", state.newId());
        state.add("device_tokens", d);
        JsonObject o = success("Device registered");
        o.add("device", d);
        return ok(o);
    }

    private JsonObject settingsOf(JsonObject user) {
        if (!user.has("notification_setting")) {
            JsonObject s = new JsonObject();
            for (String k : new String[]{"assigned_to_me", "assigned_to_others", "assigned_to_related_teams", "unassigned", "mentioned"}) {
                JsonObject v = new JsonObject();
                v.addProperty("mobile", "true");
                v.addProperty("email", "false");
                v.addProperty("desktop", "true");
                s.add(k, v);
            }
            user.add("notification_setting", s);
        }
        JsonObject s = user.getAsJsonObject("notification_setting");
        s.addProperty("user_id", num(user, "id", 0));
        return s;
    }

    private Resp notificationSettings(Req r) {
        return ok(obj("notification_setting", settingsOf(r.user).deepCopy()));
    }

    private Resp updateNotificationSettings(Req r) {
        JsonObject s = settingsOf(r.user);
        JsonElement in = find(r.body, "notification_setting");
        if (in == null || !in.isJsonObject()) return error(422, "notification_setting is required");
        JsonObject changed = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            JsonObject target = s.has(e.getKey()) ? s.getAsJsonObject(e.getKey()) : new JsonObject();
            for (Map.Entry<String, JsonElement> v : e.getValue().getAsJsonObject().entrySet()) {
                if (!v.getKey().equals("isLoading") && !v.getKey().equals("loading")) target.add(v.getKey(), v.getValue());
            }
            s.add(e.getKey(), target);
            changed.add(e.getKey(), target.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("success", success("Notification settings updated"));
        // Only the categories the request carried: the app merges the first one of the answer.
        o.add("notification_setting", changed);
        return ok(o);
    }

    private String keepUpload(Req r) {
        byte[] bytes = r.parts.get("__file");
        if (bytes == null) return null;
        String id = state.newId() + "-" + r.partTypes.get("__filename").replaceAll("[^A-Za-z0-9._-]", "_");
        state.uploads.put(id, bytes);
        state.uploadTypes.put(id, r.partTypes.get("__file"));
        return baseUrl(r) + "/files/" + id;
    }

    private Resp avatar(Req r) {
        String url = keepUpload(r);
        if (url == null) return error(422, "No image uploaded");
        r.user.addProperty("avatar_url", url);
        return ok(obj("user", state.userJson(r.user)));
    }

    private Resp file(String id) {
        byte[] b = state.uploads.get(id);
        if (b == null) return error(404, "No such file");
        Resp resp = new Resp(200, null);
        resp.raw = b;
        resp.type = state.uploadTypes.get(id);
        return resp;
    }

    private Resp appVersion(Req r) {
        JsonObject v = state.db.getAsJsonObject("app_version");
        String app = r.q("app_version") == null ? "0" : r.q("app_version");
        String status = "none", message = "";
        if (compare(app, str(v, "minimum_version")) < 0) {
            status = "force";
            message = str(v, "force_message");
        } else if (compare(app, str(v, "latest_version")) < 0) {
            status = "update";
            message = str(v, "update_message");
        }
        JsonObject vs = new JsonObject();
        vs.addProperty("status", status);
        vs.addProperty("message", message);
        vs.addProperty("latest_version", str(v, "latest_version"));
        return ok(obj("version_status", vs));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0) - (i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private Resp teams(Req r, JsonObject project) {
        int uid = num(r.user, "id", 0);
        boolean onlyMine = "true".equals(r.q("assigned_teams_only"));
        JsonArray teams = new JsonArray();
        for (JsonObject t : state.teamsOf(str(project, "secret_key"))) {
            if (onlyMine && !ints(t, "user_ids").contains(uid)) continue;
            JsonObject o = t.deepCopy();
            o.remove("project");
            o.addProperty("secret_key", str(project, "secret_key"));
            teams.add(o);
        }
        JsonArray agents = new JsonArray();
        for (int id : ints(project, "members")) {
            JsonObject a = state.userJson(state.byId("users", id));
            boolean hasMeeting = false;
            for (JsonObject l : state.list("meeting_links")) {
                hasMeeting |= str(project, "secret_key").equals(str(l, "project")) && num(l, "user_id", 0) == id;
            }
            a.addProperty("has_meeting", hasMeeting);
            agents.add(a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("active_time_limit", num(state.db, "active_time_limit", 300));
        o.add("teams", teams);
        o.add("agents", agents);
        return ok(o);
    }

    private Resp attachmentSize(JsonObject project) {
        JsonObject s = new JsonObject();
        // In MB, as the app reads it.
        s.addProperty("file", num(project, "max_file_size_kb", 10240) / 1024);
        s.addProperty("image", num(project, "max_file_size_kb", 10240) / 1024);
        return ok(obj("max_file_size", s));
    }

    // ---- conversations --------------------------------------------------------------------

    /** Whether an agent may see a conversation under the inbox permission. */
    private boolean sees(JsonObject c, int uid, JsonObject perm) {
        String inbox = str(perm, "can_manage_inbox");
        if (inbox == null || "all".equalsIgnoreCase(inbox)) return true;
        if ("no_access".equalsIgnoreCase(inbox)) return false;
        if (ints(c, "mentioned_user_ids").contains(uid)) return true;
        JsonObject a = c.has("assigned_to") && !c.get("assigned_to").isJsonNull() ? c.getAsJsonObject("assigned_to") : null;
        if (a == null) return bool(perm, "can_manage_unassigned_inbox");
        if (bool(a, "user")) return num(a, "id", 0) == uid;
        JsonObject team = state.byId("teams", num(a, "id", 0));
        return team != null && ints(team, "user_ids").contains(uid);
    }

    private boolean matches(JsonObject c, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        JsonObject p = state.byId("people", num(c, "person_id", 0));
        for (String v : new String[]{str(c, "conversation_identifier"), str(p, "email"), str(p, "person_chat_name")}) {
            if (v != null && v.toLowerCase(Locale.ROOT).contains(t)) return true;
        }
        for (JsonObject m : state.liveMessages(str(c, "conversation_identifier"))) {
            String v = str(m, "message_content");
            if (!m.has("deleted_at") && v != null && v.toLowerCase(Locale.ROOT).contains(t)) return true;
        }
        return false;
    }

    private List<JsonObject> filtered(Req r, JsonObject project, JsonObject perm) {
        int uid = num(r.user, "id", 0);
        String key = str(project, "secret_key");
        String search = r.q("search_text"), assigned = r.q("assigned"), team = r.q("team_id");
        boolean mentioned = "true".equals(r.q("mentioned")), unassigned = "true".equals(r.q("unassigned"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state.list("conversations")) {
            if (!key.equals(str(c, "project")) || !sees(c, uid, perm)) continue;
            JsonObject a = c.has("assigned_to") && !c.get("assigned_to").isJsonNull() ? c.getAsJsonObject("assigned_to") : null;
            if (unassigned && a != null) continue;
            if (mentioned && !ints(c, "mentioned_user_ids").contains(uid)) continue;
            if (assigned != null) {
                int want = "me".equals(assigned) ? uid : Integer.parseInt(assigned);
                if (a == null || !bool(a, "user") || num(a, "id", 0) != want) continue;
            }
            if (team != null && (a == null || bool(a, "user") || num(a, "id", 0) != Integer.parseInt(team))) continue;
            if (search != null && !matches(c, search)) continue;
            out.add(c);
        }
        return out;
    }

    private Resp conversations(Req r, JsonObject project, JsonObject perm) {
        List<JsonObject> all = filtered(r, project, perm);
        String status = r.q("conversation_status");
        boolean anyStatus = status == null || !(status.equals("open") || status.equals("closed") || status.equals("pending"));
        List<JsonObject> list = new ArrayList<>();
        int open = 0, closed = 0, pending = 0;
        for (JsonObject c : all) {
            String st = str(c, "status");
            if ("open".equals(st)) open++;
            if ("closed".equals(st)) closed++;
            if ("pending".equals(st)) pending++;
            if (anyStatus || status.equals(st)) list.add(c);
        }
        String order = r.q("order") == null ? "" : r.q("order");
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> str(c, "updated_at")).reversed();
        if (order.equalsIgnoreCase("ASC")) {
            list.sort(Comparator.comparing((JsonObject c) -> str(c, "updated_at")));
        } else if (order.equals("oldest_unreplied")) {
            list.sort(Comparator.comparing((JsonObject c) -> {
                String t = str(c, "first_unreplied_person_message_time");
                return t == null ? "9999" : t;
            }));
        } else if (order.equals("priority")) {
            list.sort(Comparator.comparing((JsonObject c) -> !bool(c, "priority")).thenComparing(newest));
        } else {
            list.sort(newest);
        }
        String cursor = r.q("last_user_message_id");
        int from = 0;
        if (cursor != null) {
            JsonObject anchor = state.byId("messages", Integer.parseInt(cursor));
            from = list.size();
            for (int i = 0; anchor != null && i < list.size(); i++) {
                if (str(list.get(i), "conversation_identifier").equals(str(anchor, "conversation_identifier"))) from = i + 1;
            }
        }
        int limit = r.q("limit") == null ? 30 : Integer.parseInt(r.q("limit"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + limit); i++) page.add(state.conversationJson(list.get(i)));
        JsonObject d = new JsonObject();
        d.add("conversations", page);
        d.addProperty("open_count", open);
        d.addProperty("closed_count", closed);
        d.addProperty("pending_count", pending);
        if (r.q("search_text") != null) d.addProperty("search_count", list.size());
        d.addProperty("allow_magic_type", bool(project, "allow_magic_type"));
        d.addProperty("bot_icon_url", str(project, "bot_icon_url"));
        return ok(data(d));
    }

    /** The conversations a bulk action covers: the listed ones, or with select_all the whole tab. */
    private List<JsonObject> targets(Req r, JsonObject project, JsonObject perm) {
        List<JsonObject> out = new ArrayList<>();
        if (bool(r.body, "select_all")) {
            String status = r.q("conversation_status");
            for (JsonObject c : filtered(r, project, perm)) if (status == null || status.equals(str(c, "status"))) out.add(c);
        } else {
            for (String id : identifiers(r.body)) {
                JsonObject c = state.conv(id);
                if (c != null && str(project, "secret_key").equals(str(c, "project")) && sees(c, num(r.user, "id", 0), perm)) out.add(c);
            }
        }
        return out;
    }

    private Resp counts(JsonObject project, String message) {
        JsonObject d = new JsonObject();
        d.addProperty("open_count", state.countStatus(project, "open"));
        d.addProperty("closed_count", state.countStatus(project, "closed"));
        d.addProperty("pending_count", state.countStatus(project, "pending"));
        JsonObject o = success(message);
        o.add("data", d);
        return ok(o);
    }

    private Resp modifyStatus(Req r, JsonObject project, JsonObject perm) {
        String to = findStr(r.body, "change_status_to");
        if (!"open".equals(to) && !"closed".equals(to) && !"pending".equals(to)) return error(422, "Unknown status");
        List<JsonObject> list = targets(r, project, perm);
        if (list.isEmpty()) return error(422, "No conversation selected");
        String snooze = null;
        if ("pending".equals(to)) {
            snooze = snoozeUntil(findStr(r.body, "time_key"), find(r.body, "time_value"));
            if (snooze == null) return error(422, "Invalid snooze time");
        }
        for (JsonObject c : list) {
            c.addProperty("status", to);
            if (snooze != null) c.addProperty("snooze_time", snooze);
            else c.add("snooze_time", JsonNull.INSTANCE);
            JsonObject m = state.statusMessage(c, "conversation_status_update", "conversation_status_update", r.user, null);
            pushMessage(c, m, "conversation_status_update");
        }
        return counts(project, "Conversation status updated");
    }

    static String snoozeUntil(String unit, JsonElement value) {
        if (unit == null || value == null || value.isJsonNull()) return null;
        Calendar cal = Calendar.getInstance();
        try {
            if ("custom".equals(unit)) {
                cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).parse(value.getAsString()));
            } else {
                int n = value.getAsInt();
                int field = "hour".equals(unit) ? Calendar.HOUR_OF_DAY : "day".equals(unit) ? Calendar.DAY_OF_MONTH
                        : "week".equals(unit) ? Calendar.WEEK_OF_YEAR : "month".equals(unit) ? Calendar.MONTH : -1;
                if (field < 0) return null;
                cal.add(field, n);
            }
        } catch (Exception e) {
            return null;
        }
        return cal.getTimeInMillis() > System.currentTimeMillis() ? StubState.iso(cal.getTime()) : null;
    }

    private Resp assign(Req r, JsonObject project, JsonObject perm) {
        JsonElement to = find(r.body, "assign_to");
        String type = findStr(r.body, "type");
        JsonObject assignee = null, target = null;
        if (to != null && !to.isJsonNull() && !"unassign".equalsIgnoreCase(type)) {
            boolean isTeam = type != null && type.toLowerCase(Locale.ROOT).startsWith("team");
            JsonObject who = state.byId(isTeam ? "teams" : "users", to.getAsInt());
            if (who == null || (!isTeam && !state.member(project, to.getAsInt()))) return error(422, "Unknown assignee");
            assignee = new JsonObject();
            assignee.addProperty("id", to.getAsInt());
            assignee.addProperty("user", !isTeam);
            target = new JsonObject();
            target.addProperty("id", to.getAsInt());
            target.addProperty("name", str(who, isTeam ? "team_name" : "full_name"));
        }
        List<JsonObject> list = targets(r, project, perm);
        if (list.isEmpty()) return error(422, "No conversation selected");
        // Without the reassign right an agent may still take unassigned conversations for himself,
        // and hand on or unassign the ones assigned to him.
        boolean takesFree = assignee != null && bool(assignee, "user") && num(assignee, "id", 0) == num(r.user, "id", 0);
        boolean ownsAll = true;
        for (JsonObject c : list) {
            boolean free = !c.has("assigned_to") || c.get("assigned_to").isJsonNull();
            takesFree &= free;
            ownsAll &= !free && bool(c.getAsJsonObject("assigned_to"), "user") && num(c.getAsJsonObject("assigned_to"), "id", 0) == num(r.user, "id", 0);
        }
        if (!bool(perm, "can_reassign_conversations") && !takesFree && !ownsAll) return error(403, "You are not allowed to reassign conversations");
        for (JsonObject c : list) {
            if (assignee == null) c.add("assigned_to", JsonNull.INSTANCE);
            else c.add("assigned_to", assignee.deepCopy());
            JsonObject m = state.statusMessage(c, "conversation_assignment", assignee == null ? "conversation_unassignment" : "conversation_assignment", r.user, target);
            pushMessage(c, m, "conversation_assignment");
        }
        return ok(success(assignee == null ? "Conversation unassigned" : "Conversation assigned"));
    }

    private Resp deleteConversations(Req r, JsonObject project, JsonObject perm) {
        List<JsonObject> list = targets(r, project, perm);
        if (list.isEmpty()) return error(422, "No conversation selected");
        for (JsonObject c : list) {
            JsonObject payload = state.conversationJson(c);
            state.remove("conversations", c);
            for (JsonObject m : state.liveMessages(str(c, "conversation_identifier"))) state.remove("messages", m);
            payload.add("conversation_count", state.conversationCounts(str(project, "secret_key")));
            inboxDeleted(project, payload);
        }
        JsonObject d = new JsonObject();
        d.addProperty("open_count", state.countStatus(project, "open"));
        d.addProperty("closed_count", state.countStatus(project, "closed"));
        d.addProperty("pending_count", state.countStatus(project, "pending"));
        d.add("conversations", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("data", d);
        o.addProperty("message", list.size() + " conversation(s) deleted");
        return ok(o);
    }

    private void inboxDeleted(JsonObject project, JsonObject payload) {
        String key = str(project, "secret_key");
        socket.emit(key + "/inbox", "delete_conversation", payload);
        for (int uid : ints(project, "members")) {
            if (!"all".equalsIgnoreCase(str(state.permission(project, uid), "can_manage_inbox"))) {
                socket.emit(key + "/inbox/" + str(state.byId("users", uid), "user_secret"), "delete_conversation", payload);
            }
        }
    }

    private Resp messages(Req r, JsonObject c) {
        List<JsonObject> all = state.liveMessages(str(c, "conversation_identifier"));
        String before = r.q("id");
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject m : all) if (before == null || num(m, "id", 0) < Integer.parseInt(before)) older.add(m);
        JsonArray arr = new JsonArray();
        for (JsonObject m : older.subList(Math.max(0, older.size() - 30), older.size())) arr.add(state.messageJson(m));
        JsonObject person = state.byId("people", num(c, "person_id", 0));
        JsonObject d = new JsonObject();
        d.add("messages", arr);
        d.addProperty("is_blocked", bool(person, "is_blocked"));
        d.addProperty("is_ip_blocked", ipBlocked(str(c, "project"), str(c, "ip_address")));
        d.addProperty("ip_address", str(c, "ip_address"));
        d.addProperty("fb_block", false);
        d.addProperty("twitter_block", false);
        d.add("assigned_to", state.assignedJson(c));
        d.addProperty("allow_outgoing_attachments", bool(state.project(str(c, "project")), "allow_outgoing_attachments"));
        return ok(data(d));
    }

    private boolean ipBlocked(String key, String ip) {
        for (JsonObject b : state.list("ip_blocks")) if (key.equals(str(b, "project")) && ip != null && ip.equals(str(b, "ip_address"))) return true;
        return false;
    }

    private Resp markSeen(Req r, JsonObject c) {
        int upTo = num(r.body, "id", Integer.MAX_VALUE);
        for (JsonObject m : state.liveMessages(str(c, "conversation_identifier"))) {
            if ("person_message".equals(str(m, "message_view_type")) && num(m, "id", 0) <= upTo) m.addProperty("status", "seen");
        }
        state.touch(c);
        return ok(success("Messages marked as seen"));
    }

    private Resp send(Req r, JsonObject c, boolean note) {
        String content = findStr(r.body, "message_content");
        if (content == null || content.trim().isEmpty()) return error(422, "Message can't be blank");
        JsonObject m = new JsonObject();
        m.addProperty("message_content", content);
        m.addProperty("message_content_type", findStr(r.body, "message_content_type") == null ? "text" : findStr(r.body, "message_content_type"));
        m.addProperty("is_gif", bool(r.body, "is_gif"));
        m.addProperty("message_type", note ? "note" : "text");
        m.addProperty("message_view_type", "agent_message");
        m.addProperty("user_id", num(r.user, "id", 0));
        m.addProperty("sent_from_device", "mobile");
        if (bool(r.body, "is_gif")) m.addProperty("message_display_content", content);
        if (note) {
            m.addProperty("message_display_content", content.replaceAll("\\{\\{\\s*user\\.\\d+\\s*\\|\\s*default:\\s*(.*?)\\s*}}", "$1"));
            JsonArray ids = r.body.has("user_ids") && r.body.get("user_ids").isJsonArray() ? r.body.getAsJsonArray("user_ids") : new JsonArray();
            m.add("user_ids", ids);
            JsonArray mentioned = c.has("mentioned_user_ids") ? c.getAsJsonArray("mentioned_user_ids") : new JsonArray();
            for (JsonElement id : ids) if (!mentioned.contains(id)) mentioned.add(id);
            c.add("mentioned_user_ids", mentioned);
        }
        if (!note && "closed".equals(str(c, "status"))) c.addProperty("status", "open");
        state.addMessage(c, m);
        pushMessage(c, m, null);
        return ok(data(state.messageJson(m)));
    }

    private Resp attachment(Req r, JsonObject c) {
        String url = keepUpload(r);
        if (url == null) return error(422, "No file uploaded");
        JsonObject project = state.project(str(c, "project"));
        if (r.parts.get("__file").length > num(project, "max_file_size_kb", 10240) * 1024L) return error(422, "File is too large");
        boolean note = r.part("message_type") != null && r.part("message_type").toLowerCase(Locale.ROOT).contains("note");
        JsonObject m = new JsonObject();
        m.addProperty("is_attachment", true);
        m.addProperty("file_name", r.partTypes.get("__filename"));
        m.addProperty("file_type", r.partTypes.get("__file"));
        m.addProperty("file_size", String.valueOf(r.parts.get("__file").length));
        m.addProperty("message_content", url);
        m.addProperty("message_display_content", url);
        m.addProperty("url_relative_path", url.substring(baseUrl(r).length()));
        if (note) m.addProperty("message_type", "note");
        m.addProperty("message_view_type", "agent_message");
        m.addProperty("user_id", num(r.user, "id", 0));
        if (r.part("message_temp_id") != null) m.addProperty("message_temp_id", r.part("message_temp_id"));
        state.addMessage(c, m);
        pushMessage(c, m, null);
        return ok(data(state.messageJson(m)));
    }

    private Resp editMessage(Req r, JsonObject c, JsonObject msg) {
        if (num(msg, "user_id", -1) != num(r.user, "id", 0)) return error(403, "You can only edit your own messages");
        if (msg.has("deleted_at")) return error(422, "Message was deleted");
        String content = findStr(r.body, "message_content");
        if (content == null || content.trim().isEmpty()) return error(422, "Message can't be blank");
        msg.addProperty("message_content", content);
        msg.addProperty("message_display_content", content);
        if (findStr(r.body, "message_content_type") != null) msg.addProperty("message_content_type", findStr(r.body, "message_content_type"));
        msg.addProperty("last_edited_at", StubState.now());
        msg.addProperty("last_edited_user_id", num(r.user, "id", 0));
        pushMessage(c, msg, null);
        return ok(obj("message", state.messageJson(msg)));
    }

    private Resp deleteMessage(Req r, JsonObject c, JsonObject msg) {
        if (num(msg, "user_id", -1) != num(r.user, "id", 0)) return error(403, "You can only delete your own messages");
        msg.addProperty("deleted_at", StubState.now());
        msg.addProperty("message_content", "This message was deleted");
        msg.addProperty("message_display_content", "This message was deleted");
        state.touch(c);
        pushMessage(c, msg, null);
        return ok(data(state.messageJson(msg)));
    }

    private Resp priority(Req r, JsonObject c) {
        JsonElement v = find(r.body, "priority", "is_priority", "set_priority");
        if (v == null) {
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) v = e.getValue();
        }
        if (v == null) return error(422, "priority is required");
        c.addProperty("priority", v.getAsBoolean());
        JsonObject m = state.statusMessage(c, "priority", v.getAsBoolean() ? "mark_conversation_priority" : "remove_conversation_priority", r.user, null);
        pushMessage(c, m, "priority");
        return ok(success("Priority updated"));
    }

    private Resp block(Req r, JsonObject c) {
        String type = findStr(r.body, "block_type", "type");
        if (type == null) {
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (e.getValue().isJsonPrimitive()) type = e.getValue().getAsString();
        }
        JsonObject person = state.byId("people", num(c, "person_id", 0));
        JsonObject d = new JsonObject();
        String key = str(c, "project");
        if ("IP".equalsIgnoreCase(type)) {
            if (str(c, "ip_address") == null) return error(422, "No IP address known");
            JsonObject b = new JsonObject();
            b.addProperty("project", key);
            b.addProperty("ip_address", str(c, "ip_address"));
            if (!ipBlocked(key, str(c, "ip_address"))) state.add("ip_blocks", b);
            d.addProperty("is_ip_blocked", true);
            d.addProperty("is_blocked", bool(person, "is_blocked"));
            d.addProperty("ip_address", str(c, "ip_address"));
        } else if ("USER".equalsIgnoreCase(type)) {
            person.addProperty("is_blocked", true);
            d.addProperty("is_blocked", true);
            d.addProperty("is_ip_blocked", ipBlocked(key, str(c, "ip_address")));
            d.addProperty("person_id", num(person, "id", 0));
        } else {
            return error(422, "Unknown block type");
        }
        socket.emit(key, "block_user", obj("data", new com.google.gson.JsonPrimitive(d.toString())));
        return ok(success("Blocked"));
    }

    // ---- tags -----------------------------------------------------------------------------

    private Resp chatTags(String key) {
        JsonArray arr = new JsonArray();
        for (JsonObject t : state.list("chat_tags")) if (key.equals(str(t, "project"))) arr.add(state.chatTagJson(t));
        return ok(data(obj("chat_tags", arr)));
    }

    /** Finds a tag of the project by name or id, creating a named one that does not exist yet. */
    private JsonObject tagFor(String collection, String nameKey, String key, JsonElement e) {
        for (JsonObject t : state.list(collection)) {
            if (!key.equals(str(t, "project"))) continue;
            if (e.getAsJsonPrimitive().isNumber() && num(t, "id", 0) == e.getAsInt()) return t;
            if (e.getAsString().equalsIgnoreCase(str(t, nameKey))) return t;
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", state.newId());
        t.addProperty("project", key);
        t.addProperty(nameKey, e.getAsString());
        state.add(collection, t);
        return t;
    }

    private Resp addMessageTags(Req r, String key, JsonObject msg) {
        JsonArray in = firstArray(r.body);
        if (in == null) return error(422, "tags are required");
        JsonArray ids = msg.has("tag_ids") ? msg.getAsJsonArray("tag_ids") : new JsonArray();
        for (JsonElement e : in) {
            JsonObject t = tagFor("chat_tags", "tag_name", key, e);
            if (!ids.contains(t.get("id")) && ids.size() < 5) ids.add(t.get("id"));
        }
        msg.add("tag_ids", ids);
        JsonObject mt = new JsonObject();
        mt.addProperty("message_id", num(msg, "id", 0));
        mt.add("tags", state.chatTagsJson(ints(msg, "tag_ids")));
        return ok(obj("message_tags", mt));
    }

    private Resp removeMessageTags(Req r, JsonObject msg) {
        JsonArray in = firstArray(r.body);
        if (in == null) return error(422, "tag ids are required");
        JsonArray ids = msg.has("tag_ids") ? msg.getAsJsonArray("tag_ids") : new JsonArray();
        for (JsonElement e : in) ids.remove(e);
        msg.add("tag_ids", ids);
        return ok(data(obj("chat_tags", state.chatTagsJson(ints(msg, "tag_ids")))));
    }

    private Resp peopleTags(String key) {
        JsonArray arr = new JsonArray();
        for (JsonObject t : state.list("people_tags")) if (key.equals(str(t, "project"))) arr.add(state.peopleTagJson(t));
        return ok(data(obj("tags", arr)));
    }

    private Resp addPeopleTags(Req r, String key) {
        JsonObject person = state.byId("people", num(r.body, "person_id", 0));
        JsonArray in = firstArray(r.body);
        if (person == null || in == null) return error(422, "person_id and tags are required");
        JsonArray ids = person.has("tags") ? person.getAsJsonArray("tags") : new JsonArray();
        JsonArray added = new JsonArray();
        for (JsonElement e : in) {
            JsonObject t = tagFor("people_tags", "name", key, e);
            if (!ids.contains(t.get("id"))) ids.add(t.get("id"));
            added.add(state.peopleTagJson(t));
        }
        person.add("tags", ids);
        return ok(data(obj("tags", added)));
    }

    private Resp removePeopleTags(Req r) {
        JsonObject person = state.byId("people", r.q("person_id") == null ? 0 : Integer.parseInt(r.q("person_id")));
        JsonArray in = firstArray(r.body);
        if (person == null || in == null) return error(422, "person_id and tag ids are required");
        JsonArray ids = person.has("tags") ? person.getAsJsonArray("tags") : new JsonArray();
        for (JsonElement e : in) ids.remove(e);
        return ok(success("Tags removed"));
    }

    // ---- people ---------------------------------------------------------------------------

    private Resp people(Req r, String key, String[] s) {
        String m = r.method;
        if (s.length == 2 && s[1].equals("get_person_name")) {
            String email = r.q("email");
            for (JsonObject p : state.list("people")) {
                if (key.equals(str(p, "project")) && email != null && email.equalsIgnoreCase(str(p, "email"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("person_name", str(p.getAsJsonObject("properties"), "name"));
                    d.addProperty("email", email);
                    d.addProperty("person_id", num(p, "id", 0));
                    return ok(data(d));
                }
            }
            return ok(data(JsonNull.INSTANCE));
        }
        JsonObject person = s.length > 1 ? state.byId("people", Integer.parseInt(s[1])) : null;
        if (person == null || !key.equals(str(person, "project"))) return error(404, "Person not found");
        if (s.length == 2 && m.equals("GET")) return profile(person);
        if (s.length == 2 && m.equals("PATCH")) return associate(r, person);
        if (s.length == 3 && s[2].equals("update_person")) return updatePerson(r, person);
        if (s.length >= 3 && s[2].equals("people_notes")) return notes(r, person, s.length > 3 ? Integer.parseInt(s[3]) : null);
        return error(404, "Not found");
    }

    private Resp profile(JsonObject person) {
        JsonObject props = person.getAsJsonObject("properties");
        JsonObject info = props.deepCopy();
        JsonArray tags = new JsonArray();
        for (int id : ints(person, "tags")) if (state.byId("people_tags", id) != null) tags.add(state.peopleTagJson(state.byId("people_tags", id)));
        info.add("tags", tags);
        JsonArray segments = new JsonArray();
        if (person.has("segments")) for (JsonElement e : person.getAsJsonArray("segments")) segments.add(obj("name", e));
        info.add("segments", segments);
        if (person.has("last_visited_page")) info.add("last_visited_page", person.get("last_visited_page"));
        JsonArray allKeys = new JsonArray();
        // The keys are the project's contact properties (set or not for this person), then the person's own.
        JsonObject project = state.project(str(person, "project"));
        JsonObject dataKeys = project != null && project.has("people_keys") ? project.getAsJsonObject("people_keys").deepCopy() : new JsonObject();
        if (person.has("data_keys")) for (Map.Entry<String, JsonElement> e : person.getAsJsonObject("data_keys").entrySet()) dataKeys.add(e.getKey(), e.getValue());
        for (String k : info.keySet()) if (!dataKeys.has(k)) dataKeys.addProperty(k, "string");
        for (String k : dataKeys.keySet()) allKeys.add(k);
        JsonObject profile = state.personJson(person);
        profile.addProperty("person_id", num(person, "id", 0));
        profile.add("person_info", info);
        JsonObject d = new JsonObject();
        d.addProperty("person_id", num(person, "id", 0));
        d.add("profile", profile);
        d.add("all_keys", allKeys);
        d.add("starred_keys", person.has("starred_keys") ? person.get("starred_keys") : new JsonArray());
        d.add("non_editable_keys", person.has("non_editable_keys") ? person.get("non_editable_keys") : new JsonArray());
        d.add("data_keys", dataKeys);
        JsonArray previous = new JsonArray();
        for (JsonObject c : state.list("conversations")) if (num(c, "person_id", 0) == num(person, "id", 0)) previous.add(state.conversationJson(c));
        d.add("previous_conversations", previous);
        return ok(data(d));
    }

    private Resp associate(Req r, JsonObject person) {
        String name = findStr(r.body, "name", "person_name"), email = findStr(r.body, "email");
        if (email == null || !email.contains("@")) return error(422, "Email is invalid");
        JsonObject props = person.getAsJsonObject("properties");
        props.addProperty("email", email);
        person.addProperty("email", email);
        if (name != null && !name.trim().isEmpty()) {
            props.addProperty("name", name);
            person.addProperty("person_chat_name", name);
        }
        JsonObject ev = state.personJson(person);
        ev.addProperty("person_id", num(person, "id", 0));
        ev.addProperty("chat_email", email);
        socket.emit(str(person, "project"), "change_chat_room", ev);
        return ok(success("Visitor associated"));
    }

    private Resp updatePerson(Req r, JsonObject person) {
        JsonObject props = person.getAsJsonObject("properties");
        List<String> locked = new ArrayList<>();
        if (person.has("non_editable_keys")) for (JsonElement e : person.getAsJsonArray("non_editable_keys")) locked.add(e.getAsString());
        JsonElement in = r.body.size() == 1 && r.body.entrySet().iterator().next().getValue().isJsonObject()
                ? r.body.entrySet().iterator().next().getValue() : r.body;
        JsonObject project = state.project(str(person, "project"));
        JsonObject dataKeys = project != null && project.has("people_keys") ? project.getAsJsonObject("people_keys").deepCopy() : new JsonObject();
        if (person.has("data_keys")) for (Map.Entry<String, JsonElement> e : person.getAsJsonObject("data_keys").entrySet()) dataKeys.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) {
            if (locked.contains(e.getKey())) return error(422, e.getKey() + " can't be changed");
            // A date is kept as the app reads it: a timestamp in seconds; yyyy-MM-dd is turned into one.
            if ("date".equals(str(dataKeys, e.getKey())) && !e.getValue().getAsString().matches("\\d+")) {
                try {
                    e.setValue(new com.google.gson.JsonPrimitive(LocalDate.parse(e.getValue().getAsString()).atStartOfDay(ZoneOffset.UTC).toEpochSecond()));
                } catch (DateTimeParseException x) {
                    return error(422, e.getKey() + " must be a date (yyyy-MM-dd)");
                }
            }
            props.add(e.getKey(), e.getValue());
            if (e.getKey().equals("email")) person.add("email", e.getValue());
            if (e.getKey().equals("name")) person.add("person_chat_name", e.getValue());
        }
        return ok(success("Details updated"));
    }

    private JsonObject noteJson(JsonObject n) {
        JsonObject o = n.deepCopy();
        JsonObject by = state.byId("users", num(n, "created_by_id", 0));
        JsonObject last = state.byId("users", num(n, "updated_by_id", num(n, "created_by_id", 0)));
        o.add("created_by", by == null ? null : state.userJson(by));
        o.add("last_updated_by", last == null ? null : state.userJson(last));
        if (!o.has("updated_at")) o.addProperty("updated_at", str(n, "created_at"));
        return o;
    }

    private Resp notes(Req r, JsonObject person, Integer noteId) {
        int pid = num(person, "id", 0);
        String m = r.method;
        if (noteId == null && m.equals("GET")) {
            JsonArray arr = new JsonArray();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : state.list("people_notes")) if (num(n, "person_id", 0) == pid) list.add(n);
            list.sort(Comparator.comparing((JsonObject n) -> str(n, "created_at")).reversed());
            for (JsonObject n : list) arr.add(noteJson(n));
            JsonObject d = new JsonObject();
            d.add("people_notes", arr);
            d.addProperty("total_count", arr.size());
            return ok(data(d));
        }
        String content = findStr(r.body, "content");
        if (noteId == null && m.equals("POST")) {
            if (content == null || content.trim().isEmpty()) return error(422, "Content can't be blank");
            JsonObject n = new JsonObject();
            n.addProperty("id", state.newId());
            n.addProperty("person_id", pid);
            n.addProperty("content", content);
            n.addProperty("created_by_id", num(r.user, "id", 0));
            n.addProperty("created_at", StubState.now());
            state.add("people_notes", n);
            return ok(data(obj("people_note", noteJson(n))));
        }
        JsonObject n = noteId == null ? null : state.byId("people_notes", noteId);
        if (n == null || num(n, "person_id", 0) != pid) return error(404, "Note not found");
        if (m.equals("PATCH")) {
            if (content == null || content.trim().isEmpty()) return error(422, "Content can't be blank");
            n.addProperty("content", content);
            n.addProperty("updated_by_id", num(r.user, "id", 0));
            n.addProperty("updated_at", StubState.now());
            return ok(data(obj("people_note", noteJson(n))));
        }
        if (m.equals("DELETE")) {
            state.remove("people_notes", n);
            return ok(success("Note deleted"));
        }
        return error(404, "Not found");
    }

    // ---- snippets, articles, meetings -----------------------------------------------------

    private Resp snippets(Req r, String key, String[] s) {
        if (s.length == 1) {
            String search = r.q("search_query");
            boolean titles = "only_title".equals(r.q("required_data"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sn : state.list("snippets")) {
                if (!key.equals(str(sn, "project"))) continue;
                if (search != null && !(str(sn, "title") + " " + str(sn, "message")).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
                list.add(sn);
            }
            int page = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
            int limit = r.q("limit") == null ? (titles ? 1000 : 20) : Integer.parseInt(r.q("limit"));
            JsonArray arr = new JsonArray();
            for (int i = (page - 1) * limit; i >= 0 && i < Math.min(list.size(), page * limit); i++) {
                JsonObject o = list.get(i).deepCopy();
                o.remove("project");
                if (titles) o.remove("message");
                arr.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("total_entries", list.size());
            d.add("saved_replies", arr);
            d.addProperty("limit", String.valueOf(limit));
            return ok(data(d));
        }
        JsonObject sn = state.byId("snippets", Integer.parseInt(s[1]));
        if (sn == null || !key.equals(str(sn, "project"))) return error(404, "Snippet not found");
        if (s.length == 2) {
            JsonObject o = sn.deepCopy();
            o.remove("project");
            return ok(data(obj("saved_reply", o)));
        }
        JsonObject person = state.byId("people", r.q("person_id") == null ? 0 : Integer.parseInt(r.q("person_id")));
        String text = str(sn, "message");
        JsonObject props = person == null ? new JsonObject() : person.getAsJsonObject("properties");
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("\\{\\{\\s*([a-z_]+)\\s*(?:\\|\\s*([^}]*))?\\}\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (mt.find()) {
            String v = "agent_name".equals(mt.group(1)) ? str(r.user, "full_name") : str(props, mt.group(1));
            if (v == null) v = mt.group(2) == null ? "" : mt.group(2).trim();
            mt.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(v));
        }
        mt.appendTail(sb);
        JsonObject d = new JsonObject();
        d.addProperty("parsed_message_content", sb.toString());
        return ok(data(d));
    }

    private Resp articles(Req r, String key) {
        String search = r.q("search_text");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : state.list("articles")) {
            if (!key.equals(str(a, "project"))) continue;
            if (search != null && !(str(a, "title") + " " + str(a, "text_body")).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            list.add(a);
        }
        int page = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
        int limit = r.q("limit") == null ? 20 : Integer.parseInt(r.q("limit"));
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < Math.min(list.size(), page * limit); i++) {
            JsonObject o = list.get(i).deepCopy();
            o.remove("project");
            arr.add(o);
        }
        return ok(data(obj("articles", arr)));
    }

    private Resp meetingLinks(String key, int userId) {
        JsonArray arr = new JsonArray();
        for (JsonObject l : state.list("meeting_links")) {
            if (key.equals(str(l, "project")) && num(l, "user_id", 0) == userId) {
                JsonObject o = l.deepCopy();
                o.remove("project");
                o.addProperty("user_name", str(state.byId("users", userId), "full_name"));
                arr.add(o);
            }
        }
        return ok(data(obj("meeting_links", arr)));
    }

    private Resp initiateMeeting(Req r, JsonObject c) {
        JsonObject link = state.byId("meeting_links", r.q("meeting_link_id") == null ? 0 : Integer.parseInt(r.q("meeting_link_id")));
        if (link == null || !str(c, "project").equals(str(link, "project"))) return error(404, "Meeting link not found");
        JsonObject m = new JsonObject();
        m.addProperty("message_type", "meeting_scheduler");
        m.addProperty("message_view_type", "agent_message");
        m.addProperty("message_content", str(link, "meeting_link_url"));
        m.addProperty("message_display_content", str(link, "name") + ": " + str(link, "meeting_link_url"));
        m.addProperty("user_id", num(r.user, "id", 0));
        m.addProperty("meeting_status", "initiated");
        if (r.q("temp_id") != null) m.addProperty("message_temp_id", r.q("temp_id"));
        state.addMessage(c, m);
        pushMessage(c, m, null);
        return ok(data(state.messageJson(m)));
    }

    // ---- GIF service ----------------------------------------------------------------------

    private Resp gifs(Req r, String op) {
        if (op.equals("anonid")) {
            JsonObject o = new JsonObject();
            o.addProperty("anon_id", "anon-" + java.util.UUID.randomUUID());
            return ok(o);
        }
        List<JsonObject> list = new ArrayList<>();
        String q = r.q("q");
        for (JsonObject g : state.list("gifs")) {
            if (op.equals("trending") || (op.equals("search") && q != null && (str(g, "title") + " " + g.get("tags")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))) {
                list.add(g);
            }
        }
        if (!op.equals("trending") && !op.equals("search")) return error(404, "Not found");
        int pos = r.q("pos") == null ? 0 : Integer.parseInt(r.q("pos"));
        int limit = r.q("limit") == null ? 20 : Integer.parseInt(r.q("limit"));
        JsonArray results = new JsonArray();
        for (int i = pos; i < Math.min(list.size(), pos + limit); i++) {
            JsonObject g = list.get(i);
            String url = baseUrl(r) + "/gifs/" + num(g, "id", 0) + ".gif";
            JsonObject media = new JsonObject();
            media.addProperty("url", url);
            media.addProperty("preview", url);
            media.add("dims", StubState.toArray(java.util.Arrays.asList(16, 16)));
            media.addProperty("size", gifBytes(num(g, "id", 0)).length);
            JsonObject result = new JsonObject();
            result.addProperty("id", String.valueOf(num(g, "id", 0)));
            result.addProperty("title", str(g, "title"));
            JsonArray mediaList = new JsonArray();
            mediaList.add(obj("tinygif", media));
            result.add("media", mediaList);
            results.add(result);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("next", pos + limit < list.size() ? String.valueOf(pos + limit) : "0");
        return ok(o);
    }

    private Resp gifFile(String name) {
        Resp resp = new Resp(200, null);
        resp.raw = gifBytes(Integer.parseInt(name.replace(".gif", "")));
        resp.type = "image/gif";
        return resp;
    }

    /** A valid 16x16 single-colour GIF; the colour follows the id so the placeholders differ. */
    static byte[] gifBytes(int id) {
        int rgb = 0x3F51B5 + id * 0x2A1F37;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write('G'); b.write('I'); b.write('F'); b.write('8'); b.write('9'); b.write('a');
        b.write(16); b.write(0); b.write(16); b.write(0);
        b.write(0x80); b.write(0); b.write(0);
        b.write((rgb >> 16) & 0xff); b.write((rgb >> 8) & 0xff); b.write(rgb & 0xff);
        b.write(0); b.write(0); b.write(0);
        b.write(0x2C); b.write(0); b.write(0); b.write(0); b.write(0); b.write(16); b.write(0); b.write(16); b.write(0); b.write(0);
        // LZW, min code size 2: clear code, then 256 pixels of index 0, then end code.
        byte[] lzw = lzwAllZero(256);
        b.write(2);
        for (int i = 0; i < lzw.length; i += 255) {
            int n = Math.min(255, lzw.length - i);
            b.write(n);
            b.write(lzw, i, n);
        }
        b.write(0);
        b.write(0x3B);
        return b.toByteArray();
    }

    /** Encodes n pixels of colour 0 with GIF LZW (code size 2) without growing past the clear code. */
    private static byte[] lzwAllZero(int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] acc = {0, 0};
        int codeSize = 3;
        // Each pixel is sent as a literal followed by a clear code, so the table never grows.
        writeCode(out, acc, 4, codeSize);
        for (int i = 0; i < n; i++) {
            writeCode(out, acc, 0, codeSize);
            writeCode(out, acc, 4, codeSize);
        }
        writeCode(out, acc, 5, codeSize);
        if (acc[1] > 0) out.write(acc[0] & 0xff);
        return out.toByteArray();
    }

    private static void writeCode(ByteArrayOutputStream out, int[] acc, int code, int size) {
        acc[0] |= code << acc[1];
        acc[1] += size;
        while (acc[1] >= 8) {
            out.write(acc[0] & 0xff);
            acc[0] >>>= 8;
            acc[1] -= 8;
        }
    }

    // ---- stub hooks (visitor side, permissions) -------------------------------------------

    private Resp stubHook(Req r, String op) {
        String conv = findStr(r.body, "conversation_identifier");
        if (conv == null) conv = r.q("conversation_identifier");
        if (op.equals("visitor/message")) {
            String text = findStr(r.body, "text", "message");
            if (text == null) text = r.q("text");
            JsonObject m = visitorWrites(conv, text);
            return m == null ? error(404, "Conversation not found") : ok(data(m));
        }
        if (op.equals("visitor/typing")) {
            String typing = findStr(r.body, "typing");
            if (typing == null) typing = r.q("typing");
            visitorTyping(conv, !"false".equals(typing));
            return ok(success("ok"));
        }
        if (op.equals("expire_tokens")) {
            expireAuthTokens();
            return ok(success("Auth tokens expired"));
        }
        if (op.equals("permissions")) {
            JsonObject project = state.project(findStr(r.body, "project"));
            JsonElement perms = find(r.body, "permissions");
            if (project == null || perms == null || !perms.isJsonObject()) return error(422, "project and permissions are required");
            String uid = findStr(r.body, "user_id");
            JsonObject current = state.permission(project, Integer.parseInt(uid));
            for (Map.Entry<String, JsonElement> e : perms.getAsJsonObject().entrySet()) current.add(e.getKey(), e.getValue());
            project.getAsJsonObject("permissions").add(uid, current);
            socket.emit(str(project, "secret_key") + "/" + uid, "mobile_permissions", current);
            return ok(data(current));
        }
        return error(404, "Not found");
    }
}
