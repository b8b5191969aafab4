// Stand-in for the app's streaming server, which can't be had here. It serves on loopback:
//   GET /app_login.php?auser=..&apass=..  "OK" for a pair listed in accounts.txt, else another body
//   GET /mp3/...                          the files under the data folder's mp3/
// Run alone: java stubs/server/standin/StreamServer.java stubs/data 8080
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StreamServer {

    private final HttpServer server;

    /** accounts.txt holds one "name:password" a line. */
    public StreamServer(Path data, int port) throws IOException {
        Path root = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app_login.php", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String pair = query.get("auser") + ":" + query.get("apass");
            boolean listed = Files.readAllLines(root.resolve("accounts.txt")).contains(pair);
            reply(exchange, 200, (listed ? "OK" : "Wrong user name or password").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/mp3/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root.resolve("mp3")) && Files.isRegularFile(file)) {
                reply(exchange, 200, Files.readAllBytes(file));
            } else {
                reply(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            values.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StreamServer server = new StreamServer(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at " + server.url());
    }
}
