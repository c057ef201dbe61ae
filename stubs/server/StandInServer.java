/*
 * Stand-in for the app's remote servers: the version file, the recommended-apps list and the promo
 * ad service's endpoints (dialogConfig/domain, dialogConfig/detail, software/stats/updateStats).
 * A plain stand-in on the JDK's com.sun.net.httpserver: it answers each mapped path (GET or POST)
 * with the bytes of its file, "{host}" replaced by "localhost:PORT", 404 for any other path, and
 * remembers every request (path and body). It computes nothing.
 * Run: java server.StandInServer PORT /path=file ...   (port 0 = any free port; prints the port)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    private final HttpServer http;
    private final Map<String, String> files;
    private final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());

    private StandInServer(int port, Map<String, String> pathToFile) throws IOException {
        files = new LinkedHashMap<>(pathToFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start(int port, Map<String, String> pathToFile) throws IOException {
        return new StandInServer(port, pathToFile);
    }

    /** Each mapping is "path=file", e.g. "/dialogConfig/detail=stubs/data/detail.json". */
    public static StandInServer start(int port, String... mappings) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String m : mappings) {
            int eq = m.indexOf('=');
            map.put(m.substring(0, eq), m.substring(eq + 1));
        }
        return start(port, map);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Every request so far, in order, as {path, body}. */
    public List<String[]> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The bodies of the requests made to one path. */
    public List<String> bodies(String path) {
        List<String> out = new ArrayList<>();
        for (String[] r : requests()) {
            if (r[0].equals(path)) out.add(r[1]);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(new String[]{path, new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)});
        String file = files.get(path);
        byte[] body = file == null ? "not found".getBytes(StandardCharsets.UTF_8)
                : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.ISO_8859_1)
                        .replace("{host}", "localhost:" + port()).getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().set("Content-Type", file != null && file.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(file == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        String[] mappings = new String[args.length - 1];
        System.arraycopy(args, 1, mappings, 0, mappings.length);
        System.out.println(start(Integer.parseInt(args[0]), mappings).port());
    }
}
