/*
 * A JDK HttpServer bound to the loopback address on a free port, with one handler for /app.apk. A
 * cached thread pool runs the handlers, so a held response does not block other requests. Requests
 * with a Range header get the content from the requested offset at once. Others get the first
 * holdAt bytes, then wait on a one-shot latch, which release or stop opens, or for ten seconds,
 * before the rest is sent.
 */
package com.vivo.mobilead.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Serves the test's file at /app.apk on 127.0.0.1, with Range; a full request stops after holdAt bytes until released. */
class LoopbackFileServer {

    private final HttpServer server;
    private final byte[] content;
    private final int holdAt;
    /**
     * The latch is one-shot: after the first countDown, every later full response goes through
     * without being held.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * volatile because the handler thread writes it while the test thread reads it.
     */
    volatile String lastRange;

    LoopbackFileServer(byte[] content, int holdAt) throws IOException {
        this.content = content;
        this.holdAt = holdAt;
        // Port 0 lets the system pick a free port, and url reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/app.apk", this::serve);
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void release() {
        gate.countDown();
    }

    void stop() {
        // Releases first, so any held handler can finish before the server stops with no delay.
        release();
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        try (OutputStream out = exchange.getResponseBody()) {
            if (range != null) {
                lastRange = range;
                // Strips every non-digit, so the header bytes=8192- gives 8192, and the reply is a
                // 206 carrying content.length minus 8192 bytes.
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.sendResponseHeaders(206, content.length - from);
                out.write(content, from, content.length - from);
                return;
            }
            exchange.sendResponseHeaders(200, content.length);
            out.write(content, 0, holdAt);
            out.flush();
            // Waits for the release or at most ten seconds. The result of the wait is ignored, so
            // the rest is sent either way.
            gate.await(10, TimeUnit.SECONDS);
            out.write(content, holdAt, content.length - holdAt);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException ignored) {
            // the client went away (a paused download)
        }
    }
}
