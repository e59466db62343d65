package host.unionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the channel server (a host): a loopback HTTP server at the address of the setting
 * {@code union_server_url}. {@code GET /channel/query?packageName=...} answers {"channel": ...} from the channels it
 * was given, 404 for a package it does not know.
 */
public class ChannelServerStub {
    private final HttpServer server;
    private final Map<String, String> channels = new ConcurrentHashMap<>();

    private ChannelServerStub(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at the port of the given base URL. */
    public static ChannelServerStub start(String baseUrl) throws IOException {
        URI base = URI.create(baseUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        ChannelServerStub stub = new ChannelServerStub(server);
        server.createContext(base.getPath() + "/channel/query", stub::answer);
        server.start();
        return stub;
    }

    public void putChannel(String packageName, String channel) {
        channels.put(packageName, channel);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String channel = channels.get(queryParameter(exchange.getRequestURI().getRawQuery(), "packageName"));
        byte[] body = channel == null ? new byte[0]
                : new JSONObject(Map.of("channel", channel)).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(channel == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String queryParameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }
}
