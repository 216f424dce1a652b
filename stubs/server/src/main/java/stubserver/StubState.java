// Stand-in for the help-desk back end's data store: the in-memory state behind the stub REST API and
// socket server (agents, projects, teams, visitors, conversations, messages, tags, snippets, articles,
// meeting links, notification settings, tokens, uploads), seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class StubState {
    static final Gson GSON = new Gson();

    final JsonObject db;
    final Map<String, Integer> authTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();
    private int nextId;

    StubState(Path seed) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        int max = 0;
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                // Seed times are given relative to the start ("minutes_ago") so the data always looks recent.
                if (o.has("minutes_ago")) {
                    o.addProperty("created_at", iso(new Date(now - o.remove("minutes_ago").getAsLong() * 60000L)));
                }
                if (o.has("id")) max = Math.max(max, o.get("id").getAsInt());
            }
        }
        nextId = max + 1;
        for (JsonObject c : list("conversations")) {
            if (!c.has("created_at")) c.addProperty("created_at", iso(new Date(now)));
            touch(c);
        }
    }

    // ---- public accessors for tests -------------------------------------------------------

    /** Messages of a conversation in id order (deleted ones included, with deleted_at set). */
    public synchronized List<JsonObject> messagesOf(String conversationIdentifier) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list("messages")) {
            if (conversationIdentifier.equals(str(m, "conversation_identifier"))) out.add(m.deepCopy());
        }
        out.sort(Comparator.comparingInt(m -> m.get("id").getAsInt()));
        return out;
    }

    /** The stored conversation record (status, priority, assigned_to, snooze_time, …), or null. */
    public synchronized JsonObject conversation(String conversationIdentifier) {
        JsonObject c = conv(conversationIdentifier);
        return c == null ? null : c.deepCopy();
    }

    /** The stored visitor record (properties, tags, is_blocked, …), or null. */
    public synchronized JsonObject person(int personId) {
        JsonObject p = byId("people", personId);
        return p == null ? null : p.deepCopy();
    }

    /** The stored agent record (availability_status, avatar_url, password, …), or null. */
    public synchronized JsonObject agent(String email) {
        JsonObject u = userByEmail(email);
        return u == null ? null : u.deepCopy();
    }

    /** The versions the app_version call compares the app's version with (seed: 2.7.2 and 2.0.0). */
    public synchronized void setAppVersions(String latestVersion, String minimumVersion) {
        JsonObject v = db.getAsJsonObject("app_version");
        v.addProperty("latest_version", latestVersion);
        v.addProperty("minimum_version", minimumVersion);
    }

    /** Takes contact properties off the project's keys (seed: Acme has ten), as for a smaller project. */
    public synchronized void removePeopleKeys(String projectKey, String... keys) {
        for (String k : keys) project(projectKey).getAsJsonObject("people_keys").remove(k);
    }

    /** Any seeded or written collection by name, e.g. "people_notes", "device_tokens", "conversations". */
    public synchronized List<JsonObject> records(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(collection)) out.add(o.deepCopy());
        return out;
    }

    // ---- generic helpers ------------------------------------------------------------------

    synchronized int newId() {
        return nextId++;
    }

    List<JsonObject> list(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    void add(String name, JsonObject o) {
        list(name);
        db.getAsJsonArray(name).add(o);
    }

    void remove(String name, JsonObject o) {
        db.getAsJsonArray(name).remove(o);
    }

    JsonObject byId(String name, int id) {
        for (JsonObject o : list(name)) if (o.has("id") && o.get("id").getAsInt() == id) return o;
        return null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key, int def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        }
        return out;
    }

    static JsonArray toArray(List<?> items) {
        return GSON.toJsonTree(items).getAsJsonArray();
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static long millis(String iso) {
        if (iso == null) return 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(iso).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String now() {
        return iso(new Date());
    }

    // ---- agents, tokens, projects ---------------------------------------------------------

    JsonObject userByEmail(String email) {
        for (JsonObject u : list("users")) if (email != null && email.equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    String[] issueTokens(int userId) {
        String auth = "auth-" + UUID.randomUUID();
        String refresh = "refresh-" + UUID.randomUUID();
        authTokens.put(auth, userId);
        refreshTokens.put(refresh, userId);
        return new String[]{auth, refresh};
    }

    /** The agent as the app's CFUser / CFChatMessageUser read it (no password). */
    JsonObject userJson(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("device_tokens");
        String name = str(u, "full_name");
        if (!o.has("display_name")) o.addProperty("display_name", name);
        if (!o.has("avatar_letter") && name != null) o.addProperty("avatar_letter", name.substring(0, 1).toUpperCase());
        if (!o.has("avatar_background")) o.addProperty("avatar_background", "#5C6BC0");
        if (!o.has("avatar_url")) o.add("avatar_url", JsonNull.INSTANCE);
        o.addProperty("agent_status", str(u, "availability_status"));
        o.addProperty("status", str(u, "availability_status"));
        o.addProperty("name_for_search", name);
        return o;
    }

    JsonObject project(String key) {
        for (JsonObject p : list("projects")) if (key != null && key.equals(str(p, "secret_key"))) return p;
        return null;
    }

    boolean member(JsonObject project, int userId) {
        return project != null && ints(project, "members").contains(userId);
    }

    JsonObject permission(JsonObject project, int userId) {
        JsonObject perms = project.has("permissions") ? project.getAsJsonObject("permissions") : new JsonObject();
        JsonObject p = perms.has(String.valueOf(userId)) ? perms.getAsJsonObject(String.valueOf(userId)) : null;
        return p != null ? p : new JsonObject();
    }

    JsonObject projectJson(JsonObject p, int userId) {
        JsonObject o = p.deepCopy();
        o.remove("members");
        o.remove("permissions");
        o.remove("max_file_size_kb");
        o.remove("people_keys");
        o.addProperty("open_count", countStatus(p, "open"));
        o.addProperty("pending_count", countStatus(p, "pending"));
        o.addProperty("closed_count", countStatus(p, "closed"));
        return o;
    }

    int countStatus(JsonObject project, String status) {
        int n = 0;
        for (JsonObject c : list("conversations")) {
            if (str(project, "secret_key").equals(str(c, "project")) && status.equals(str(c, "status"))) n++;
        }
        return n;
    }

    List<JsonObject> teamsOf(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list("teams")) if (key.equals(str(t, "project"))) out.add(t);
        return out;
    }

    // ---- conversations and messages -------------------------------------------------------

    JsonObject conv(String identifier) {
        for (JsonObject c : list("conversations")) if (identifier != null && identifier.equals(str(c, "conversation_identifier"))) return c;
        return null;
    }

    List<JsonObject> liveMessages(String identifier) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list("messages")) if (identifier.equals(str(m, "conversation_identifier"))) out.add(m);
        out.sort(Comparator.comparingInt(m -> m.get("id").getAsInt()));
        return out;
    }

    /** Recomputes the derived fields of a conversation from its messages. */
    void touch(JsonObject c) {
        List<JsonObject> msgs = liveMessages(str(c, "conversation_identifier"));
        int personCount = 0, unread = 0;
        String updated = str(c, "created_at"), firstUnreplied = null;
        for (JsonObject m : msgs) {
            updated = str(m, "created_at");
            boolean fromPerson = "person_message".equals(str(m, "message_view_type"));
            if (fromPerson) {
                personCount++;
                if (!"seen".equals(str(m, "status"))) unread++;
                if (firstUnreplied == null) firstUnreplied = str(m, "created_at");
            } else if ("agent_message".equals(str(m, "message_view_type")) && !"note".equals(str(m, "message_type"))) {
                firstUnreplied = null;
            }
        }
        c.addProperty("updated_at", updated);
        c.addProperty("person_messages_count", personCount);
        c.addProperty("user_unread_message_count", unread);
        if (firstUnreplied != null) c.addProperty("first_unreplied_person_message_time", firstUnreplied);
        else c.add("first_unreplied_person_message_time", JsonNull.INSTANCE);
    }

    JsonObject personJson(JsonObject p) {
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", num(p, "id", 0));
        o.addProperty("email", str(p, "email"));
        o.addProperty("person_chat_name", str(p, "person_chat_name"));
        String name = str(p, "person_chat_name");
        o.addProperty("avatar_letter", name == null ? "V" : name.substring(0, 1).toUpperCase());
        o.addProperty("avatar_background", p.has("avatar_background") ? str(p, "avatar_background") : "#26A69A");
        o.addProperty("avatar_url", str(p, "avatar_url"));
        o.addProperty("is_blocked", bool(p, "is_blocked"));
        o.add("tagId", p.has("tags") ? p.get("tags").deepCopy() : new JsonArray());
        return o;
    }

    JsonObject assignedJson(JsonObject c) {
        if (!c.has("assigned_to") || c.get("assigned_to").isJsonNull()) return null;
        JsonObject a = c.getAsJsonObject("assigned_to");
        int id = num(a, "id", 0);
        boolean isUser = bool(a, "user");
        JsonObject o;
        if (isUser) {
            JsonObject u = byId("users", id);
            o = u == null ? new JsonObject() : userJson(u);
            o.addProperty("name", str(u, "full_name"));
        } else {
            JsonObject t = byId("teams", id);
            o = new JsonObject();
            o.addProperty("name", str(t, "team_name"));
            o.addProperty("team_name", str(t, "team_name"));
            o.addProperty("team_emoji", str(t, "team_emoji"));
        }
        o.addProperty("id", id);
        o.addProperty("user", isUser);
        return o;
    }

    JsonArray chatTagsJson(List<Integer> ids) {
        JsonArray arr = new JsonArray();
        for (int id : ids) {
            JsonObject t = byId("chat_tags", id);
            if (t != null) arr.add(chatTagJson(t));
        }
        return arr;
    }

    JsonObject chatTagJson(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("project");
        o.addProperty("name", str(t, "tag_name"));
        return o;
    }

    JsonObject peopleTagJson(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(t, "id", 0));
        o.addProperty("tags", str(t, "name"));
        o.addProperty("tag_name", str(t, "name"));
        o.addProperty("name", str(t, "name"));
        return o;
    }

    /** A light CFConversation (the "conversation" object nested in a message). */
    JsonObject convLight(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "conversation_identifier", "status", "created_at", "updated_at", "chat_location",
                "message_initiated_from", "person_messages_count", "user_unread_message_count"}) {
            if (c.has(k)) o.add(k, c.get(k).deepCopy());
        }
        o.addProperty("person_unread_message_count", 0);
        JsonObject a = assignedJson(c);
        if (a != null && bool(a, "user")) o.addProperty("member_id", num(a, "id", 0));
        if (a != null && !bool(a, "user")) o.addProperty("team_id", num(a, "id", 0));
        o.addProperty("is_trigger_message", false);
        return o;
    }

    /** A message as the app's CFChatMessageDetails reads it. */
    JsonObject messageJson(JsonObject m) {
        JsonObject o = m.deepCopy();
        JsonObject c = conv(str(m, "conversation_identifier"));
        o.remove("project");
        if (!o.has("isTyping")) o.addProperty("isTyping", false);
        if (!o.has("is_attachment")) o.addProperty("is_attachment", false);
        if (!o.has("is_gif")) o.addProperty("is_gif", false);
        if (!o.has("status")) o.addProperty("status", "sent");
        if (!o.has("message_display_content")) o.addProperty("message_display_content", str(m, "message_content"));
        if (!o.has("message_content_type")) o.addProperty("message_content_type", "text");
        if (!o.has("queried_for_sending_email")) o.addProperty("queried_for_sending_email", false);
        if (!o.has("is_mail_sent")) o.addProperty("is_mail_sent", false);
        o.addProperty("has_pofile_details", true);
        o.addProperty("has_time_details", true);
        if (c != null) {
            o.addProperty("person_id", num(c, "person_id", 0));
            o.add("person", personJson(byId("people", num(c, "person_id", 0))));
            o.add("conversation", convLight(c));
            o.addProperty("conversation_status", str(c, "status"));
            JsonObject project = project(str(c, "project"));
            if (project != null) {
                o.addProperty("open", countStatus(project, "open"));
                o.addProperty("closed", countStatus(project, "closed"));
                o.addProperty("pending", countStatus(project, "pending"));
                o.addProperty("project", str(project, "secret_key"));
            }
        }
        Integer userId = m.has("user_id") && !m.get("user_id").isJsonNull() ? m.get("user_id").getAsInt() : null;
        if (userId != null && byId("users", userId) != null) o.add("user", userJson(byId("users", userId)));
        o.add("tags", chatTagsJson(ints(m, "tag_ids")));
        o.add("tagId", toArray(ints(m, "tag_ids")));
        JsonArray users = new JsonArray();
        for (int id : ints(m, "user_ids")) if (byId("users", id) != null) users.add(userJson(byId("users", id)));
        o.add("users", users);
        o.add("userIds", toArray(ints(m, "user_ids")));
        o.remove("tag_ids");
        o.remove("user_ids");
        return o;
    }

    /** A conversation as the app's CFConversations reads it (also the "conversation" of socket payloads). */
    JsonObject conversationJson(JsonObject c) {
        JsonObject o = convLight(c);
        String id = str(c, "conversation_identifier");
        o.addProperty("secret_key", str(c, "project"));
        o.addProperty("person_id", num(c, "person_id", 0));
        o.addProperty("priority", bool(c, "priority"));
        o.addProperty("ip_address", str(c, "ip_address"));
        o.add("first_unreplied_person_message_time", c.get("first_unreplied_person_message_time"));
        o.addProperty("fb_block", false);
        o.addProperty("twitter_block", false);
        o.addProperty("is_search", false);
        o.add("assigned_to", assignedJson(c));
        JsonObject person = byId("people", num(c, "person_id", 0));
        o.add("person", personJson(person));
        if (c.has("snooze_time")) o.add("snooze_time", c.get("snooze_time"));
        JsonObject last = null, lastNote = null, lastAgent = null;
        List<Integer> tagIds = new ArrayList<>();
        for (JsonObject m : liveMessages(id)) {
            for (int t : ints(m, "tag_ids")) if (!tagIds.contains(t)) tagIds.add(t);
            if ("status_message".equals(str(m, "message_view_type")) || m.has("deleted_at")) continue;
            if ("note".equals(str(m, "message_type"))) lastNote = m;
            else last = m;
            if (m.has("user_id") && !m.get("user_id").isJsonNull()) lastAgent = m;
        }
        o.add("tags", chatTagsJson(tagIds));
        o.add("tagId", toArray(tagIds));
        JsonArray recent = new JsonArray();
        if (last != null) {
            JsonObject lm = messageJson(last);
            o.add("last_conversation_message", lm);
            o.add("last_message", lm);
            o.addProperty("last_message_id", num(last, "id", 0));
            recent.add(lm);
        }
        o.add("chat_messages_for_mobile_api", recent);
        if (lastNote != null) {
            JsonObject ln = new JsonObject();
            ln.addProperty("id", num(lastNote, "id", 0));
            ln.addProperty("message_content", str(lastNote, "message_content"));
            ln.addProperty("created_at", str(lastNote, "created_at"));
            o.add("last_note", ln);
            o.addProperty("last_note_id", num(lastNote, "id", 0));
        }
        if (lastAgent != null) {
            o.addProperty("last_user_id", num(lastAgent, "user_id", 0));
            o.add("user", userJson(byId("users", num(lastAgent, "user_id", 0))));
        }
        JsonObject project = project(str(c, "project"));
        if (project != null) {
            o.addProperty("open", countStatus(project, "open"));
            o.addProperty("closed", countStatus(project, "closed"));
            o.addProperty("pending", countStatus(project, "pending"));
        }
        return o;
    }

    /** Appends a message to a conversation and refreshes the conversation's derived fields. */
    JsonObject addMessage(JsonObject c, JsonObject m) {
        m.addProperty("id", newId());
        m.addProperty("conversation_identifier", str(c, "conversation_identifier"));
        m.addProperty("created_at", now());
        add("messages", m);
        touch(c);
        return m;
    }

    /** A status line in the thread (status change, assignment, priority), as the app renders them. */
    JsonObject statusMessage(JsonObject c, String type, String action, JsonObject actor, JsonObject target) {
        JsonObject m = new JsonObject();
        m.addProperty("message_type", type);
        m.addProperty("action_type", action);
        m.addProperty("message_view_type", "status_message");
        m.addProperty("performed_by", actor == null ? "contact" : "teammate");
        m.addProperty("message_content", action);
        JsonObject meta = new JsonObject();
        meta.add("entity1", entity(actor));
        if (target != null) meta.add("entity2", target);
        m.add("meta_data", meta);
        m.addProperty("conversation_status", str(c, "status"));
        if (c.has("snooze_time") && !c.get("snooze_time").isJsonNull()) m.add("snooze_time", c.get("snooze_time"));
        return addMessage(c, m);
    }

    static JsonObject entity(JsonObject user) {
        JsonObject e = new JsonObject();
        if (user != null) {
            e.addProperty("id", num(user, "id", 0));
            e.addProperty("name", str(user, "full_name"));
        }
        return e;
    }

    /** Counts of open conversations per inbox filter, in both the REST and the socket shapes. */
    JsonObject filterData(String key, int userId) {
        JsonObject data = new JsonObject();
        int all = 0, unassigned = 0, mentioned = 0;
        JsonObject teammates = new JsonObject(), teams = new JsonObject();
        for (JsonObject c : list("conversations")) {
            if (!key.equals(str(c, "project")) || !"open".equals(str(c, "status"))) continue;
            all++;
            JsonObject a = c.has("assigned_to") && !c.get("assigned_to").isJsonNull() ? c.getAsJsonObject("assigned_to") : null;
            if (a == null) unassigned++;
            else {
                JsonObject target = bool(a, "user") ? teammates : teams;
                String id = String.valueOf(num(a, "id", 0));
                target.addProperty(id, (target.has(id) ? target.get(id).getAsInt() : 0) + 1);
            }
            if (ints(c, "mentioned_user_ids").contains(userId)) mentioned++;
        }
        data.addProperty("all", all);
        data.addProperty("unassigned", unassigned);
        JsonObject m = new JsonObject();
        m.addProperty(String.valueOf(userId), mentioned);
        data.add("mentioned", m);
        JsonObject assigned = new JsonObject();
        assigned.add("teammates", teammates);
        assigned.add("teams", teams);
        data.add("assigned", assigned);
        data.addProperty("secret_key", key);
        return data;
    }

    JsonArray conversationCounts(String key) {
        JsonArray arr = new JsonArray();
        JsonObject data = filterData(key, -1);
        arr.add(countEntry(true, false, null, null, data.get("all").getAsInt()));
        arr.add(countEntry(false, false, null, null, data.get("unassigned").getAsInt()));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("assigned").getAsJsonObject("teammates").entrySet()) {
            arr.add(countEntry(false, false, Integer.valueOf(e.getKey()), null, e.getValue().getAsInt()));
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("assigned").getAsJsonObject("teams").entrySet()) {
            arr.add(countEntry(false, false, null, Integer.valueOf(e.getKey()), e.getValue().getAsInt()));
        }
        for (JsonObject u : list("users")) {
            int uid = num(u, "id", 0);
            int n = 0;
            for (JsonObject c : list("conversations")) {
                if (key.equals(str(c, "project")) && "open".equals(str(c, "status")) && ints(c, "mentioned_user_ids").contains(uid)) n++;
            }
            if (n > 0) arr.add(countEntry(false, true, uid, null, n));
        }
        return arr;
    }

    private static JsonObject countEntry(boolean all, boolean mentioned, Integer userId, Integer teamId, int open) {
        JsonObject o = new JsonObject();
        o.addProperty("all", all);
        o.addProperty("mentioned", mentioned);
        o.addProperty("spam", false);
        o.addProperty("bot", false);
        o.addProperty("user_id", userId);
        o.addProperty("team_id", teamId);
        o.addProperty("open", open);
        return o;
    }
}
