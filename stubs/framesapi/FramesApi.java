/*
 * Stand-in for the frames API, a server that can't be had here. It answers GET /photoframe/demo.php
 * from the plain data file stubs/frames.txt (one frame a line: category id, category name, frame URL):
 * without "category", {"data":[{"id":..,"category":".."},...]} with each category once; with
 * "category=N", {"data":["<frame url>",...]} with the frames of category N, in file order.
 * Run alone from the project folder: java stubs/framesapi/FramesApi.java [port]
 */
package framesapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public class FramesApi {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/photoframe/demo.php", FramesApi::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String category = null;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("category=")) {
                category = pair.substring("category=".length());
            }
        }
        Map<String, String> categories = new LinkedHashMap<>();
        StringJoiner data = new StringJoiner(",", "{\"data\":[", "]}");
        for (String line : Files.readAllLines(Paths.get("stubs/frames.txt"), StandardCharsets.UTF_8)) {
            String[] frame = line.split(",", 3);
            if (frame.length < 3) {
                continue;
            }
            if (category == null) {
                categories.putIfAbsent(frame[0].trim(), frame[1].trim());
            } else if (frame[0].trim().equals(category)) {
                data.add(quote(frame[2].trim()));
            }
        }
        categories.forEach((id, name) -> data.add("{\"id\":" + id + ",\"category\":" + quote(name) + "}"));
        byte[] body = data.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("frames API stand-in at http://localhost:" + server.getAddress().getPort() + "/photoframe/");
    }
}
