/*
 * Stand-in for the operator's call feedback / log host ("ELK"), which the app reaches through
 * Retrofit (com.sydera.myids.network.callFeedback.FeedbackService) at https://<elk_address>:8443:
 * POST /stat (a call's feedback and metadata as JSON) and POST /log (an app or SIP log file as
 * text), with Basic auth and the x-norrizo-log-* headers CallFeedbackClient sets. On
 * com.sun.net.httpserver (https, the LocalTls certificate) bound to 127.0.0.1; the documents are
 * kept in memory, each answer tells where the document was stored.
 *
 * The ADK stand-in hands the address and credentials to the app (device_data elk_address,
 * elk_address_user, elk_address_pwd): new ElkServer(adk).start() tells it them.
 */
package server.elk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.adk.AdkServer;
import server.adk.LocalTls;
import server.adk.Wire;

public final class ElkServer {

    /** The port CallFeedbackClient puts after the ELK address. */
    public static final int DEFAULT_PORT = 8443;

    /** One stored document: a stat (JSON) or a log (text), with the headers it came with. */
    public record Document(String index, String id, String deviceNumber, String identity, String env,
                           String deviceType, String logType, String body) {
    }

    private final AdkServer adk;
    private final int requestedPort;
    private final String user = "elk";
    private final String password;
    private final List<Document> documents = new ArrayList<>();
    private HttpsServer http;

    public ElkServer(AdkServer adk) {
        this(adk, DEFAULT_PORT);
    }

    public ElkServer(AdkServer adk, int port) {
        this.adk = adk;
        this.requestedPort = port;
        byte[] b = new byte[6];
        new SecureRandom().nextBytes(b);
        this.password = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    public synchronized ElkServer start() throws IOException {
        if (http != null) return this;
        http = LocalTls.httpsServer(requestedPort, this::serve, "elk-stand-in");
        if (adk != null) adk.setElkAddress("localhost", user, password);
        started = this;
        return this;
    }

    private static volatile ElkServer started;

    /** The feedback stand-in started last in this JVM (a test's view of what the app sent), or null. */
    public static ElkServer started() {
        return started;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http == null ? requestedPort : http.getAddress().getPort();
    }

    /** Every document stored so far, oldest first. */
    public synchronized List<Document> documents() {
        return new ArrayList<>(documents);
    }

    /** The documents of one index ("stat", "log-app", "log-sip"). */
    public synchronized List<Document> documents(String index) {
        List<Document> out = new ArrayList<>();
        for (Document d : documents) if (d.index().equals(index)) out.add(d);
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (!path.equals("/stat") && !path.equals("/log")) {
                send(ex, 404, Map.of("error", "no such endpoint " + path));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, Map.of("error", "POST only"));
                return;
            }
            String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, Map.of("error", "unauthorized"));
                return;
            }
            String id = ex.getRequestHeaders().getFirst("x-norrizo-log-id");
            String logType = ex.getRequestHeaders().getFirst("x-norrizo-log-type");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String index;
            if (path.equals("/stat")) {
                index = "stat";
                try {
                    if (!(Wire.parseJson(body.trim()) instanceof Map)) throw new IllegalArgumentException("not an object");
                } catch (RuntimeException e) {
                    send(ex, 400, Map.of("error", "stat is no JSON object: " + e.getMessage()));
                    return;
                }
            } else if ("app".equals(logType) || "sip".equals(logType)) {
                index = "log-" + logType;
            } else {
                send(ex, 400, Map.of("error", "x-norrizo-log-type must be app or sip"));
                return;
            }
            if (id == null || id.isEmpty()) {
                send(ex, 400, Map.of("error", "x-norrizo-log-id missing"));
                return;
            }
            Document d;
            synchronized (this) {
                d = new Document(index, Integer.toString(documents.size() + 1), id,
                        ex.getRequestHeaders().getFirst("x-norrizo-log-identity"),
                        ex.getRequestHeaders().getFirst("x-norrizo-log-env"),
                        ex.getRequestHeaders().getFirst("x-norrizo-log-device-type"), logType, body);
                documents.add(d);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("_index", d.index());
            answer.put("_id", d.id());
            answer.put("result", "created");
            answer.put("size", body.length());
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            send(ex, 500, Map.of("error", String.valueOf(e)));
        }
    }

    private static void send(HttpExchange ex, int status, Map<String, ?> answer) throws IOException {
        byte[] bytes = Wire.json(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
