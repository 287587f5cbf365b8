/*
 * Stand-in for the radio portal's servers, which are not reachable here. One JDK HttpServer answers
 * for every host the player names (zb.radio-portal.example, api.example, cdn.radio-portal.example,
 * img.radio-portal.example): the JVM's http.proxyHost/http.proxyPort point at it, and contexts match
 * on the path whatever the host. Data comes from stubs/data (run from the project's root):
 * stations.xml is the station list; any other path is a file of the folder (streams, pictures,
 * live_error.flv, the side menu's placeholder APKs), 404 when it is missing.
 */
package stationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class StationServer {

    static final File DATA = new File("stubs/data");
    static final String IMAGE_HOST = "http://img.radio-portal.example/";

    /** Serves on the loopback address; port 0 takes a free port (server.getAddress().getPort()). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/zbinterfacestation.php", exchange -> {
            String mac = param(exchange, "mac");
            if (mac != null) {
                System.out.println("station report: mac=" + mac + " name=" + param(exchange, "name"));
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/xml; charset=utf-8", Files.readAllBytes(new File(DATA, "stations.xml").toPath()));
            }
        });
        server.createContext("/zbinterfaceradioimg.php", exchange -> {
            StringBuilder list = new StringBuilder();
            String[] names = new File(DATA, "ad").list();
            Arrays.sort(names);
            for (String name : names) {
                list.append(IMAGE_HOST).append("ad/").append(name).append('\n');
            }
            send(exchange, 200, "text/plain", list.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/zbinterfaceuser.php", exchange -> {
            String mac = param(exchange, "mac");
            String user = "user" + (mac == null ? "" : mac.substring(0, Math.min(6, mac.length())));
            send(exchange, 200, "text/plain", ("username=" + user + "\nprobability=1/100\n").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            File file = new File(DATA, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (file.isFile() && file.toPath().startsWith(DATA.getCanonicalFile().toPath())) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("station server on 127.0.0.1:" + server.getAddress().getPort());
    }
}
