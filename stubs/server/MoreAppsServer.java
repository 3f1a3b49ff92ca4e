/*
 * Stand-in for the "more apps" list server behind R.string.ads_json, which can't be had: a
 * request whose path names a file in the JSON file's folder (icons/photo_frames.png, privacy.html)
 * gets that file; any other request, POST or GET, gets the bytes of the JSON file, as
 * application/json. On 127.0.0.1 only.
 *
 * Run: java stubs/server/MoreAppsServer.java stubs/server/apps.json 8765
 * In a test: HttpServer server = MoreAppsServer.start(Paths.get("stubs/server/apps.json"), 8765);
 * ... server.stop(0);
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves one JSON file, read again at each request, and the files beside it.
 */
public class MoreAppsServer {

    private MoreAppsServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at the given port and returns it; stop it with stop(0).
     */
    public static HttpServer start(final Path json, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try (InputStream body = exchange.getRequestBody()) {
                    while (body.read() >= 0) {
                        // The request body (appId=...) is read and ignored.
                    }
                }
                Path folder = json.toAbsolutePath().getParent();
                Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                boolean named = file.startsWith(folder) && Files.isRegularFile(file);
                byte[] bytes = Files.readAllBytes(named ? file : json);
                exchange.getResponseHeaders().set("Content-Type",
                        named ? URLConnection.guessContentTypeFromName(file.toString()) : "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/MoreAppsServer.java <json-file> <port>");
            System.exit(2);
        }
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
