/*
 * Server stand-in written for this project: a small HTTP server (JDK com.sun.net.httpserver and
 * Gson) that does the work of every endpoint the app calls (its LModule and UrlConfig) on state
 * kept in memory. This file is the HTTP plumbing: routing, parsing form / JSON / multipart bodies,
 * the {Code, Message, Data} envelope, uploaded files, generated placeholder images and the HTML
 * pages behind contract URLs.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** Starts the server; every answer is HTTP 200 with the {Code, Message, Data} envelope. */
public final class StubServer {

    /** One endpoint: takes the parsed request, answers with an envelope. */
    interface Api {
        Reply call(Req r);
    }

    /** The envelope of one answer. A null data leaves the Data key out. */
    static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        String name = "";
        String fileName = "";
        String contentType = "";
        byte[] body = new byte[0];
    }

    /** A parsed request: form/query fields, top-level JSON fields, multipart parts, token, host. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        JsonObject json = new JsonObject();
        String token = "";
        String host = "";

        /** The field, matched exactly and then ignoring case; "" when absent. */
        String p(String key) {
            String v = params.get(key);
            if (v == null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(key)) {
                        v = e.getValue();
                        break;
                    }
                }
            }
            return v == null ? "" : v.trim();
        }

        String baseUrl() {
            return "http://" + host;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    final Store store;
    final Path uploadDir;
    private final Map<String, Api> routes = new HashMap<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        this.uploadDir = Files.createTempDirectory("stubserver-upload");
        new UserApi(store, this).register(routes);
        new HouseApi(store).register(routes);
        new OrderApi(store).register(routes);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
    }

    /** Starts the server on the port (0 = a free port) with the seed file of stubserver.seed. */
    public static StubServer start(int port) {
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        try {
            return new StubServer(port, new Store(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.parseInt(System.getProperty("stubserver.port", "8080")));
        System.out.println("stubserver listening on port " + s.port());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give the app's rentinghouse.baseUrl setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The SMS gateway stand-in: the last code issued to the phone, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    /**
     * The payment provider's paid notice, called in-process by tests only: kind "order" (order id),
     * "rar" (bill record id) or "recharge" (recharge id). True when the item became paid.
     */
    public boolean notifyPaid(String kind, int id) {
        synchronized (store) {
            return OrderApi.paid(store, kind, id).code == 200;
        }
    }

    static Reply ok(String message) {
        return new Reply(200, message, null);
    }

    static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    static Reply fail(String message) {
        return new Reply(-1, message, null);
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    static Reply notLoggedIn() {
        return new Reply(403, "请先登录", null);
    }

    /** The page of the list that the page (1-based) and limit fields ask for. */
    static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, toInt(r.p("page"), 1));
        int limit = toInt(r.p("limit"), 10);
        if (limit <= 0) {
            limit = 10;
        }
        int from = (page - 1) * limit;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveGet(ex, path, ex.getRequestURI().getRawQuery());
                return;
            }
            Req r = parse(ex);
            String key = ("/" + path.replaceAll("^/+", "").replaceAll("/+$", "")).toLowerCase(Locale.ROOT);
            Api api = routes.get(key);
            Reply reply;
            if (api == null) {
                reply = fail(404, "接口不存在");
            } else {
                synchronized (store) {
                    reply = api.call(r);
                }
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("Code", reply.code);
            env.put("Message", reply.message);
            if (reply.data != null) {
                env.put("Data", reply.data);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            String body = "{\"Code\":500,\"Message\":\"服务器错误\"}";
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String c : cookies) {
                for (String item : c.split(";")) {
                    String t = item.trim();
                    if (t.startsWith(".ASPXAUTH=")) {
                        // In this stub the cookie value is used as the token exactly as sent, with
                        // no decryption, signature or expiry check. This differs from ASP.NET
                        // forms authentication, whose .ASPXAUTH cookie holds an encrypted ticket
                        // that the server decrypts and rejects when it is invalid or expired.
                        r.token = t.substring(".ASPXAUTH=".length()).trim();
                    }
                }
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            parseMultipart(type, body, r);
        } else if (lower.contains("json") || (body.length > 0 && body[0] == '{')) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement el = JsonParser.parseString(text);
                if (el.isJsonObject()) {
                    r.json = el.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            r.params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String type, byte[] body, Req r) {
        String boundary = null;
        for (String item : type.split(";")) {
            String t = item.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = t.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            Part part = new Part();
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int bodyEnd = next - 2; // CRLF before the next delimiter
            int bodyStart = headEnd + 4;
            part.body = java.util.Arrays.copyOfRange(body, bodyStart, Math.max(bodyStart, bodyEnd));
            if (part.fileName.isEmpty() && part.contentType.isEmpty()) {
                r.params.put(part.name, new String(part.body, StandardCharsets.UTF_8));
            } else {
                r.parts.add(part);
            }
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        for (String item : header.split(";")) {
            String t = item.trim();
            if (t.startsWith(name + "=")) {
                return t.substring(name.length() + 1).replace("\"", "");
            }
        }
        return "";
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    /** Stores each uploaded part under /Upload/ with its extension; the relative paths in order. */
    List<Map<String, Object>> saveUploads(List<Part> parts) throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Part p : parts) {
            String ext = "";
            int dot = p.fileName.lastIndexOf('.');
            if (dot >= 0) {
                ext = p.fileName.substring(dot).toLowerCase(Locale.ROOT);
            } else if (p.contentType.contains("/")) {
                ext = "." + p.contentType.substring(p.contentType.indexOf('/') + 1).replace("jpeg", "jpg");
            }
            if (!ext.matches("\\.[a-z0-9]{1,5}")) {
                ext = ".bin";
            }
            String name = "f" + store.next("upload") + ext;
            Files.write(uploadDir.resolve(name), p.body);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Path", "/Upload/" + name);
            out.add(m);
        }
        return out;
    }

    private void serveGet(HttpExchange ex, String path, String rawQuery) throws IOException {
        Map<String, String> q = new HashMap<>();
        parseForm(rawQuery, q);
        if (path.startsWith("/Upload/")) {
            Path f = uploadDir.resolve(path.substring(8)).normalize();
            if (f.startsWith(uploadDir) && Files.isRegularFile(f)) {
                String type = Files.probeContentType(f);
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
                return;
            }
        } else if (path.startsWith("/static/")) {
            // Any path under /static/ gets a freshly drawn 320×160 PNG in this stub, whatever its
            // file name or extension and even when no such file exists. A real static file handler
            // serves the stored bytes with their own type, or answers not found.
            send(ex, 200, "image/png", placeholder(path));
            return;
        } else if (path.startsWith("/page/")) {
            String html;
            synchronized (store) {
                html = UserApi.pageHtml(store, path.substring(6), q);
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A plain PNG for the seed data's images (banners, article covers), coloured by its path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f)));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
