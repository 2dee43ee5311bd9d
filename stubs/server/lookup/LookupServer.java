/*
 * Stand-in for the operator's user lookup host, which the app reaches through Retrofit
 * (com.sydera.myids.network.UserLookupApi, RetrofitInstance.cacheRetrofit) at https://<the line's
 * lookup_service_address>: POST /api/v1/user/lookup/eid/{enterprise uid} with {"numbers": [...]},
 * a Bearer access token and the device number (x-device-id). It answers, as Gson reads
 * LookUpResponse, which numbers are lines of the same organisation (multiline), lines of another
 * one (multiline_external) or no line (non_multiline), from the ADK stand-in's identities. On
 * com.sun.net.httpserver (https, the LocalTls certificate) bound to 127.0.0.1.
 *
 * new LookupServer(adk, port).start() tells the ADK stand-in its address (device_data
 * lookup_service_address "localhost:<port>", enable_user_lookup_service true).
 */
package server.lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.adk.AdkServer;
import server.adk.LocalTls;
import server.adk.Wire;

public final class LookupServer {

    public static final int DEFAULT_PORT = 8444;
    static final String PATH = "/api/v1/user/lookup/eid/";

    private final AdkServer adk;
    private final int requestedPort;
    private HttpsServer http;

    /** @param port the port to bind on 127.0.0.1; 0 picks a free one. */
    public LookupServer(AdkServer adk, int port) {
        this.adk = adk;
        this.requestedPort = port;
    }

    public synchronized LookupServer start() throws IOException {
        if (http != null) return this;
        http = LocalTls.httpsServer(requestedPort, this::serve, "lookup-stand-in");
        adk.setLookupAddress("localhost:" + port());
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            adk.setLookupAddress(null);
        }
    }

    public int port() {
        return http == null ? requestedPort : http.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String requestId = ex.getRequestHeaders().getFirst("X-Request-ID");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("request_id", requestId);
            if (!path.startsWith(PATH) || !"POST".equals(ex.getRequestMethod())) {
                answer.put("return_code", 404);
                send(ex, 404, answer);
                return;
            }
            String eid = path.substring(PATH.length());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            List<String> numbers = new ArrayList<>();
            Object body = Wire.parseJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim());
            if (body instanceof Map<?, ?> m && m.get("numbers") instanceof List<?> l) {
                for (Object n : l) if (n != null) numbers.add(n.toString());
            } else {
                answer.put("return_code", 400);
                send(ex, 400, answer);
                return;
            }
            Map<String, Object> data = adk.lookUpNumbers(eid, token, numbers);
            if (data == null) {
                answer.put("return_code", 401);
                send(ex, 401, answer);
                return;
            }
            answer.put("return_code", 0);
            answer.put("data", data);
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            send(ex, 500, Map.of("return_code", 500, "error", String.valueOf(e)));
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
