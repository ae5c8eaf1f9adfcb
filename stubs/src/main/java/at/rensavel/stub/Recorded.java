// Shared part of the stand-in servers (no stand-in itself): the requests or events a server received
// since its last start, in arrival order, and the JDK HTTP server on 127.0.0.1 with its JSON replies.
package at.rensavel.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Recorded<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final List<T> all = new CopyOnWriteArrayList<>();
    /** What received() selects by: the command, path or event of an item. */
    private final Function<T, String> key;

    public Recorded(Function<T, String> key) {
        this.key = key;
    }

    public void clear() {
        all.clear();
    }

    public void add(T item) {
        all.add(item);
    }

    /** The items with that key, oldest first. */
    public List<T> received(String wanted) {
        List<T> result = new ArrayList<>();
        for (T item : all) {
            if (key.apply(item).equals(wanted)) {
                result.add(item);
            }
        }
        return result;
    }

    /** Starts a JDK HTTP server on 127.0.0.1:port that hands the requests under the path to the handler. */
    public static HttpServer serve(int port, String path, HttpHandler handler) throws IOException {
        return serve(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), path, handler);
    }

    /** Starts the created server (HTTP or HTTPS), handing the requests under the path to the handler. */
    public static HttpServer serve(HttpServer server, String path, HttpHandler handler) {
        server.createContext(path, handler);
        server.start();
        return server;
    }

    /** Answers with the status and the JSON body. */
    public static void reply(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
