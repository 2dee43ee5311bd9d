/*
 * Stand-in for Microsoft Graph (https://graph.microsoft.com), which the app reaches through
 * Retrofit (com.sydera.myids.network.GraphContactsApi, RetrofitInstance.graphRetrofit) for the
 * Exchange contacts of a line signed in with Microsoft sign-in. It holds one mailbox in memory:
 * its contact folders, the contacts of the root (me/contacts) and of each folder, the directory's
 * people, their photos, and the access tokens that sign-in handed out (signIn(), which the sign-in
 * stand-in com.microsoft.auth.AuthHelper calls as the tenant's token service). It serves what the
 * app calls, under /{version}/ (v1.0 or beta):
 *   GET me/contactFolders; GET me/contacts/delta and me/contactFolders/{id}/contacts/delta (pages
 *   of at most PAGE contacts with @odata.nextLink, the last one with @odata.deltaLink; a delta
 *   link's round returns what changed since, removed contacts as @removed); POST me/contacts
 *   (201), PATCH me/contacts/{id} (200), DELETE me/contacts/{id} (204); GET me/people?search=
 *   (the people whose name holds the term); GET users/{id}/photo/$value (404 where there is none).
 * Every request needs "Authorization: Bearer <a token signIn() made>", else 401. On
 * com.sun.net.httpserver (https, the LocalTls certificate, which covers graph.microsoft.com) bound
 * to 127.0.0.1; the tests' hosts file points graph.microsoft.com there.
 */
package server.graph;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import server.adk.LocalTls;
import server.adk.Wire;

public final class GraphServer {

    /** The port of https://graph.microsoft.com. */
    public static final int DEFAULT_PORT = 443;
    /** The most contacts a delta page holds, whatever the client prefers (odata.maxpagesize). */
    public static final int PAGE = 3;
    static final String BASE = "https://graph.microsoft.com";

    /** The signed-in account: what sign-in hands the app with its token. */
    public record Account(String userName, String id, String tenantId, String authority, String token) {
    }

    /** A contact or the mark a removed one leaves, with the change number of its last change. */
    private static final class Entry {
        final String id;
        final String folder;
        Map<String, Object> fields;
        long change;

        Entry(String id, String folder, Map<String, Object> fields) {
            this.id = id;
            this.folder = folder;
            this.fields = fields;
        }
    }

    private final int requestedPort;
    private final SecureRandom random = new SecureRandom();
    private final String userName = "adele@contoso.example";
    private final String userId = UUID.randomUUID().toString();
    private final String tenantId = UUID.randomUUID().toString();
    private final String rootFolder = id();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> folders = new LinkedHashMap<>();
    private final Map<String, Entry> contacts = new LinkedHashMap<>();
    private final List<Map<String, Object>> people = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private long changes;
    private HttpsServer http;
    private static volatile GraphServer started;

    public GraphServer(int port) {
        this.requestedPort = port;
    }

    public synchronized GraphServer start() throws IOException {
        if (http != null) return this;
        http = LocalTls.httpsServer(requestedPort, this::serve, "graph-stand-in");
        started = this;
        return this;
    }

    /** The Graph stand-in started last in this JVM, or null: the mailbox sign-in signs in to. */
    public static GraphServer started() {
        return started;
    }

    // ---- the tenant's side of sign-in ----------------------------------------------------------

    /** Signs the mailbox's user in: a new access token that this server accepts from now on. */
    public synchronized Account signIn() {
        String token = token();
        tokens.add(token);
        return new Account(userName, userId, tenantId, "https://login.microsoftonline.com/" + tenantId, token);
    }

    // ---- a test's view of the mailbox ------------------------------------------------------------

    /** Empties the mailbox (folders, contacts, people, photos, the requests seen); tokens stay valid. */
    public synchronized void reset() {
        folders.clear();
        contacts.clear();
        people.clear();
        photos.clear();
        requests.clear();
    }

    /** Adds a contact folder under the root; returns its id. */
    public synchronized String addFolder(String name) {
        String id = id();
        folders.put(id, name);
        return id;
    }

    /** Adds a contact to [folder] (null: the root, me/contacts), as the user does in the mailbox; returns its id. */
    public synchronized String addContact(String folder, String givenName, String surname, String mobilePhone) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("givenName", givenName);
        fields.put("surname", surname);
        fields.put("mobilePhone", mobilePhone);
        return store(folder == null ? rootFolder : folder, fields);
    }

    /** Changes one field (a Graph contact property, e.g. "givenName", "mobilePhone") of contact [id]. */
    public synchronized void changeContact(String id, String field, Object value) {
        Entry e = live(id);
        if (e == null) throw new IllegalArgumentException("no contact " + id);
        e.fields.put(field, value);
        touch(e);
    }

    /** Removes contact [id], as the user does in the mailbox (the next delta reports it @removed). */
    public synchronized void removeContact(String id) {
        Entry e = live(id);
        if (e == null) throw new IllegalArgumentException("no contact " + id);
        e.fields = null;
        e.change = ++changes;
    }

    /** The contact [id] as the server holds it (Graph's properties), or null once removed or never there. */
    public synchronized Map<String, Object> contact(String id) {
        Entry e = live(id);
        return e == null ? null : new LinkedHashMap<>(e.fields);
    }

    /** Every contact the mailbox holds, in the order they were added. */
    public synchronized List<Map<String, Object>> contacts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Entry e : contacts.values()) if (e.fields != null) out.add(new LinkedHashMap<>(e.fields));
        return out;
    }

    /** Adds a person of the directory (for me/people); returns the person's (user's) id. */
    public synchronized String addPerson(String givenName, String surname, String email, String phone) {
        String id = UUID.randomUUID().toString();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("displayName", givenName + " " + surname);
        p.put("givenName", givenName);
        p.put("surname", surname);
        p.put("userPrincipalName", email);
        p.put("scoredEmailAddresses", List.of(Map.of("address", email, "relevanceScore", 1.0)));
        p.put("phones", phone == null ? List.of() : List.of(Map.of("type", "business", "number", phone)));
        p.put("personType", Map.of("class", "Person", "subclass", "OrganizationUser"));
        people.add(p);
        return id;
    }

    /** Gives the user [id] a photo (users/{id}/photo/$value serves it as image/jpeg). */
    public synchronized void setPhoto(String id, byte[] jpeg) {
        photos.put(id, jpeg);
    }

    /** The requests served so far as "METHOD path", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- serving -------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                requests.add(method + " " + path);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            boolean known;
            synchronized (this) {
                known = auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7));
            }
            if (!known) {
                error(ex, 401, "InvalidAuthenticationToken", "Access token is empty or invalid.");
                return;
            }
            String[] parts = path.split("/");
            // "", version, then the resource's segments
            if (parts.length < 3 || !(parts[1].equals("v1.0") || parts[1].equals("beta"))) {
                error(ex, 400, "BadRequest", "Invalid version: " + (parts.length > 1 ? parts[1] : ""));
                return;
            }
            String version = parts[1];
            String rest = path.substring(version.length() + 2);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            synchronized (this) {
                route(ex, method, version, rest, query, body);
            }
        } catch (RuntimeException e) {
            error(ex, 500, "InternalServerError", String.valueOf(e));
        }
    }

    private void route(HttpExchange ex, String method, String version, String rest, Map<String, String> query,
                       String body) throws IOException {
        String[] s = rest.split("/");
        if (method.equals("GET") && rest.equals("me/contactFolders")) {
            List<Object> value = new ArrayList<>();
            for (Map.Entry<String, String> f : folders.entrySet()) {
                value.add(Map.of("id", f.getKey(), "displayName", f.getValue(), "parentFolderId", rootFolder));
            }
            send(ex, 200, page(version, "me/contactFolders", value));
        } else if (method.equals("GET") && rest.equals("me/contacts/delta")) {
            delta(ex, version, rootFolder, rest, query, maxPage(ex));
        } else if (method.equals("GET") && s.length == 5 && s[0].equals("me") && s[1].equals("contactFolders")
                && s[3].equals("contacts") && s[4].equals("delta")) {
            if (!folders.containsKey(s[2])) {
                error(ex, 404, "ErrorItemNotFound", "The specified folder could not be found in the store.");
                return;
            }
            delta(ex, version, s[2], rest, query, maxPage(ex));
        } else if (method.equals("POST") && rest.equals("me/contacts")) {
            if (!(Wire.parseJson(body) instanceof Map<?, ?> m)) {
                error(ex, 400, "BadRequest", "Empty Payload. JSON content expected.");
                return;
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            m.forEach((k, v) -> fields.put(k.toString(), v));
            String id = store(rootFolder, fields);
            send(ex, 201, contacts.get(id).fields);
        } else if (s.length == 3 && s[0].equals("me") && s[1].equals("contacts")
                && (method.equals("PATCH") || method.equals("DELETE"))) {
            Entry e = live(s[2]);
            if (e == null) {
                error(ex, 404, "ErrorItemNotFound", "The specified object was not found in the store.");
            } else if (method.equals("DELETE")) {
                removeContact(e.id);
                send(ex, 204, null);
            } else if (!(Wire.parseJson(body) instanceof Map<?, ?> m)) {
                error(ex, 400, "BadRequest", "Empty Payload. JSON content expected.");
            } else {
                m.forEach((k, v) -> {
                    if (!k.toString().equals("id")) e.fields.put(k.toString(), v);
                });
                touch(e);
                send(ex, 200, e.fields);
            }
        } else if (method.equals("GET") && rest.equals("me/people")) {
            String term = query.getOrDefault("search", "").replace("\"", "").trim().toLowerCase();
            List<Object> value = new ArrayList<>();
            for (Map<String, Object> p : people) {
                if (!term.isEmpty() && p.get("displayName").toString().toLowerCase().contains(term)) value.add(p);
            }
            send(ex, 200, page(version, "me/people", value));
        } else if (method.equals("GET") && s.length == 4 && s[0].equals("users") && s[2].equals("photo")
                && s[3].equals("$value")) {
            byte[] photo = photos.get(s[1]);
            if (photo == null) {
                error(ex, 404, "ImageNotFound", "The photo wasn't found.");
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, photo.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(photo);
            }
        } else {
            error(ex, 400, "BadRequest", "Resource not found for the segment '" + rest + "'.");
        }
    }

    /**
     * One page of a delta round of [folder]: a first round (no token) lists the folder's contacts; a
     * $deltatoken round what changed since that token (removed ones as @removed). A round is fixed at
     * its start (the change number "upto"); $skiptoken carries since, upto and the offset reached.
     */
    private void delta(HttpExchange ex, String version, String folder, String rest, Map<String, String> query,
                       int max) throws IOException {
        long since;
        long upto;
        int offset;
        try {
            if (query.containsKey("$skiptoken")) {
                String[] t = query.get("$skiptoken").split("\\.");
                since = Long.parseLong(t[0]);
                upto = Long.parseLong(t[1]);
                offset = Integer.parseInt(t[2]);
            } else {
                since = query.containsKey("$deltatoken") ? Long.parseLong(query.get("$deltatoken")) : 0;
                upto = changes;
                offset = 0;
            }
        } catch (RuntimeException e) {
            error(ex, 400, "BadRequest", "Invalid token");
            return;
        }
        List<Entry> round = new ArrayList<>();
        for (Entry e : contacts.values()) {
            if (e.folder.equals(folder) && e.change > since && e.change <= upto && (e.fields != null || since > 0)) {
                round.add(e);
            }
        }
        round.sort((a, b) -> Long.compare(a.change, b.change));
        List<Object> value = new ArrayList<>();
        for (int i = offset; i < round.size() && value.size() < max; i++) {
            Entry e = round.get(i);
            if (e.fields != null) {
                value.add(e.fields);
            } else {
                value.add(Map.of("@odata.type", "#microsoft.graph.contact", "id", e.id,
                        "@removed", Map.of("reason", "deleted")));
            }
        }
        Map<String, Object> answer = page(version, rest, value);
        String link = BASE + "/" + version + "/" + rest;
        if (offset + value.size() < round.size()) {
            answer.put("@odata.nextLink", link + "?$skiptoken=" + since + "." + upto + "." + (offset + value.size()));
        } else {
            answer.put("@odata.deltaLink", link + "?$deltatoken=" + upto);
        }
        send(ex, 200, answer);
    }

    private static int maxPage(HttpExchange ex) {
        String prefer = ex.getRequestHeaders().getFirst("Prefer");
        int max = PAGE;
        if (prefer != null && prefer.contains("odata.maxpagesize=")) {
            try {
                max = Math.min(max, Integer.parseInt(prefer.replaceAll(".*odata.maxpagesize=(\\d+).*", "$1")));
            } catch (NumberFormatException ignored) {
                // Graph ignores a preference it cannot read
            }
        }
        return Math.max(1, max);
    }

    private String store(String folder, Map<String, Object> fields) {
        String id = id();
        fields.put("id", id);
        fields.put("parentFolderId", folder);
        Entry e = new Entry(id, folder, fields);
        contacts.put(id, e);
        touch(e);
        return id;
    }

    /** Marks a change of [e]: a new change number, change key and modification time, a display name. */
    private void touch(Entry e) {
        e.change = ++changes;
        Object given = e.fields.get("givenName");
        Object surname = e.fields.get("surname");
        String name = ((given == null ? "" : given) + " " + (surname == null ? "" : surname)).trim();
        if (!name.isEmpty()) e.fields.put("displayName", name);
        e.fields.put("changeKey", Long.toString(e.change));
        e.fields.put("lastModifiedDateTime", Instant.now().toString());
    }

    private Entry live(String id) {
        Entry e = contacts.get(id);
        return e == null || e.fields == null ? null : e;
    }

    private String id() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return "AAMk" + Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private String token() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static Map<String, Object> page(String version, String what, List<Object> value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("@odata.context", BASE + "/" + version + "/$metadata#" + what);
        answer.put("value", value);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        send(ex, status, Map.of("error", error));
    }

    private static void send(HttpExchange ex, int status, Map<String, ?> answer) throws IOException {
        if (answer == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = Wire.json(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
