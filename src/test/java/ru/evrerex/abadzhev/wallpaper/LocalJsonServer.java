/*
 * A test HTTP server on a free loopback port, which the JVM's plain-HTTP proxy properties point
 * to. The app's http URLs therefore reach it with their full URI. The handler records each URI and
 * answers by host. close clears the properties and stops the server. The properties are global, so
 * only one server can serve at a time.
 */
package ru.evrerex.abadzhev.wallpaper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: a local HTTP server set as the HTTP proxy, so the app's own URLs reach it. It answers
 * each host with the JSON that a test put in answers, and 404 for any other host.
 */
public final class LocalJsonServer implements AutoCloseable {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<URI> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalJsonServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the proxy
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request line carries the absolute URI, so getHost gives the host
            // the app aimed at.
            URI uri = exchange.getRequestURI();
            requests.add(uri);
            String json = answers.get(uri.getHost());
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body, so a 404, or a 200 for an empty JSON string, sends
            // none.
            exchange.sendResponseHeaders(json == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Only the http proxy is set, so https URLs do not come here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    public void close() {
        // Cleared before stopping, so later connections are not sent to a port that is closing.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
