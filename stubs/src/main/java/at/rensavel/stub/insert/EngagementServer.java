// Stand-in for the engagement backend: the device API and data service that the engagement SDK
// (sdk.insert.io) calls under /v1/devices/. It issues a device id and an access token derived from
// the request's headers, records every request it receives, and answers the init and setup calls
// from engagement.json beside this class; the images the inserts show it serves under /media/ from
// the media folder there. JDK HTTP server on 127.0.0.1 only.
package at.rensavel.stub.insert;

import at.rensavel.stub.Recorded;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static at.rensavel.stub.Recorded.reply;

public final class EngagementServer {

    public static final int DEFAULT_PORT = 18070;
    private static final String API = "/v1/devices/";
    private static final String MEDIA = "/media/";
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS);
    /** Every request since the last start, in arrival order. */
    private static final Recorded<Received> RECEIVED = new Recorded<>(request -> request.path);

    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        /** First value of each header, names case-insensitive. */
        public final Map<String, String> headers;
        public final String body;

        Received(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                map.put(header.getKey(), header.getValue().isEmpty() ? "" : header.getValue().get(0));
            }
            headers = Collections.unmodifiableMap(map);
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name);
        }

        /** The body as JSON, or null when it is none. */
        public JsonNode json() {
            try {
                return body.isEmpty() ? null : MAPPER.readTree(body);
            } catch (IOException e) {
                return null;
            }
        }
    }

    private HttpServer server;
    private final JsonNode data;

    private EngagementServer(JsonNode data) {
        this.data = data;
    }

    /** Starts the backend on http://127.0.0.1:port/ and forgets the requests of earlier runs. */
    public static EngagementServer start(int port) {
        try {
            JsonNode data = MAPPER.readTree(EngagementServer.class.getResource("engagement.json"));
            EngagementServer server = new EngagementServer(data);
            RECEIVED.clear();
            server.server = Recorded.serve(port, "/", server::handle);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received on the path (e.g. "/v1/devices/analyticsData"), oldest first. */
    public static List<Received> received(String path) {
        return RECEIVED.received(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received request;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            request = new Received(exchange, bytes.toString(StandardCharsets.UTF_8));
        }
        RECEIVED.add(request);
        String route = request.path.startsWith(API) ? request.path.substring(API.length()) : request.path;
        String device = request.header("X-Insert-Device-ID");
        String appKey = request.header("X-Insert-App-Key");
        JsonNode json = request.json();

        switch (request.method + " " + route) {
            case "POST register":
                // The device is known by the hash the SDK sends; its number is derived from it.
                if (device == null) {
                    reply(exchange, 400, error("X-Insert-Device-ID missing"));
                } else if (!request.body.trim().isEmpty() && (json == null || !json.isObject())) {
                    reply(exchange, 400, error("malformed body"));
                } else {
                    reply(exchange, 200, MAPPER.createObjectNode().put("a", device.hashCode() & 0x7fffffff));
                }
                break;
            case "GET getAccessTokenSigned":
                if (device == null || appKey == null) {
                    reply(exchange, 401, error("device id or app key missing"));
                } else {
                    reply(exchange, 200, MAPPER.createObjectNode().put("accessToken", token(device, appKey)));
                }
                break;
            case "GET init2":
                answer(exchange, request, false, data.get("init"));
                break;
            case "GET setup":
                answer(exchange, request, false, data.get("setup"));
                break;
            case "POST setup":
            case "POST debugData":
            case "POST errorData":
                upload(exchange, request, false, json != null && json.isObject());
                break;
            case "POST analyticsData":
                // Analytics are only taken with the session's token (the SDK resends after a 401).
                upload(exchange, request, true, json != null && json.isArray());
                break;
            default:
                if (request.method.equals("GET") && request.path.startsWith(MEDIA)) {
                    media(exchange, request.path.substring(MEDIA.length()));
                } else {
                    reply(exchange, 404, error("no such call: " + request.method + " " + request.path));
                }
        }
    }

    /** A file of the media folder beside the data file. */
    private static void media(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.contains("/") ? null : EngagementServer.class.getResourceAsStream("media/" + name);
        if (in == null) {
            reply(exchange, 404, error("no such media: " + name));
            return;
        }
        byte[] bytes;
        try (InputStream stream = in) {
            bytes = stream.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(name));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void upload(HttpExchange exchange, Received request, boolean tokenRequired, boolean wellFormed)
            throws IOException {
        if (wellFormed) {
            answer(exchange, request, tokenRequired, MAPPER.createObjectNode());
        } else {
            reply(exchange, 400, error("malformed body"));
        }
    }

    /** Answers when the request's bearer token, if any (or if required), is the one issued to it. */
    private static void answer(HttpExchange exchange, Received request, boolean tokenRequired, JsonNode body)
            throws IOException {
        String auth = request.header("Authorization");
        String device = request.header("X-Insert-Device-ID");
        String appKey = request.header("X-Insert-App-Key");
        if (auth == null && tokenRequired) {
            reply(exchange, 401, error("access token missing"));
        } else if (auth != null && (device == null || appKey == null || !auth.equals("Bearer " + token(device, appKey)))) {
            reply(exchange, 401, error("access token invalid"));
        } else {
            reply(exchange, 200, body);
        }
    }

    /** The token of a device of an app: the hex SHA-256 of both. */
    static String token(String device, String appKey) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((device + "\n" + appKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonNode error(String message) {
        return MAPPER.createObjectNode().put("error", message);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Engagement backend stand-in on http://127.0.0.1:" + port + API);
    }
}
