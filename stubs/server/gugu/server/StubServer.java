// Replacement of the platform's server (a stand-in for tests and the launcher): HTTP on 127.0.0.1, dispatch by faceid.
package gugu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small replacement of the platform's server, for the tests and the launcher (stand-in, not the real service).
 * Listens on 127.0.0.1 only and answers:
 * - /index.php: POST form body and/or query string, merged like PHP $_REQUEST (a leading '?' on a key is dropped),
 *   dispatched on the "faceid" string to the Op registered with on(faceid, op). The Op reads the params and the
 *   Model (model()) and returns the answer: a String is sent as is, anything else as Gson JSON (null fields are
 *   left out, so a null list is an absent key). Always HTTP 200; an unknown faceid gets {"code":0,"msg":...}.
 *   One request at a time (synchronized on the model).
 * - /img.png: the one placeholder image; /page/NAME.html: a plain HTML page titled NAME.
 * Use url("img.png") or url("page/x.html") for URLs that point here. Seed URLs "{base}/..." are rewritten at start.
 * Ops files (AccountOps, HoldingOps, MarketOps, LedgerOps, LpOps) register their faceids in the constructor.
 * Run alone: java gugu.server.StubServer [port] (default 8080); the app's UrlUtils.MAJORURL = baseUrl()+"index.php?".
 */
public class StubServer {

    /** One operation: gets the merged request params, returns the answer (String or object for Gson). */
    public interface Op {
        Object handle(Map<String, String> p);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Model model;
    private final Map<String, Op> ops = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        model = Model.load(baseUrl());
        AccountOps.register(this);
        HoldingOps.register(this);
        MarketOps.register(this);
        LedgerOps.register(this);
        LpOps.register(this);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** A URL on this server, e.g. url("img.png"), url("page/news1.html"). */
    public String url(String path) {
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public Model model() {
        return model;
    }

    public void on(String faceid, Op op) {
        ops.put(faceid, op);
    }

    public void stop() {
        http.stop(0);
    }

    /** Builds a JSON object from key, value pairs: json("code", 1, "msg", "ok"). */
    public static Map<String, Object> json(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/index.php")) {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                Op op = ops.get(p.get("faceid"));
                Object answer;
                synchronized (model) {
                    answer = op == null ? json("code", 0, "msg", "unknown faceid", "message", "unknown faceid")
                            : op.handle(p);
                }
                String body = answer instanceof String ? (String) answer
                        : answer == null ? "{}" : GSON.toJson(answer);
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/img.png")) {
                send(ex, 200, "image/png", readAll(StubServer.class.getResourceAsStream("/img.png")));
            } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                String name = path.substring(6, path.length() - 5);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            while (k.startsWith("?")) {
                k = k.substring(1);
            }
            if (!k.isEmpty()) {
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening at " + s.baseUrl() + "index.php");
    }
}
