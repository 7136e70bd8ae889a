package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server (http://203.0.113.10:8080 and http://203.0.113.69:8080) and for the
 * data SDK's hosts (weather and session calls), which can't be had. It answers every form POST of the
 * app's http tasks with {"state":1,"msg":"…","data":…} (state 0 and a message when it refuses),
 * computed from the request and the in-memory state that starts from one seed file
 * (stubs/server/seed.json). SMS codes are written to stdout in place of an SMS. The payment
 * prepay calls create trades that stay unpaid: the payment stand-ins never pay.
 *
 * <pre>java -cp target/test-classes:gson.jar stubserver.StubServer [port [seed.json]]</pre>
 * The app is pointed at it with the system property carwash.server=http://127.0.0.1:PORT.
 */
public final class StubServer {

    /** A request the server refuses: answered with state 0 and this message. */
    static final class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refuse(String message) {
            super(message);
        }
    }

    /** One endpoint: returns the reply's data (a JsonElement or a String). */
    interface Api {
        Object call(Req r);
    }

    /** A request: its form fields (query, url-encoded or multipart body), uploaded files and base address. */
    static final class Req {
        final String path, base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String msg = "成功";

        Req(String path, String base) {
            this.path = path;
            this.base = base;
        }

        /** The field's value, "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The field's value; refused when absent. */
        String need(String key) {
            String v = p(key);
            if (v.isEmpty()) throw new Refuse("缺少参数 " + key);
            return v;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static String baseUrl;
    private static final Map<String, Api> routes = new HashMap<>();

    private StubServer() {
    }

    /** Starts on a free port with the default seed file; returns the base address (http://127.0.0.1:PORT). */
    public static String start() throws IOException {
        return start(0, null);
    }

    /** Starts on the given port (0 = a free one) with the given seed file (null = default); returns the base address. */
    public static synchronized String start(int port, String seedPath) throws IOException {
        if (server != null) stop();
        if (seedPath == null) seedPath = System.getProperty("carwash.seed", "stubs/server/seed.json");
        store = new Store(seedPath);
        routes.clear();
        Accounts.register(routes, store);
        Shops.register(routes, store);
        Orders.register(routes, store);
        Extras.register(routes, store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        log("listening on " + baseUrl + " (seed " + seedPath + ")");
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
        store = null;
        baseUrl = null;
    }

    /** The running server's base address, or null. */
    public static String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code "sent" to a phone (what the log shows), or null. */
    public static String lastSmsCode(String phone) {
        Store s = store;
        if (s == null) return null;
        synchronized (s) {
            return s.lastCodes.get(phone);
        }
    }

    /** Test-side means: sets one number of the update information that /system/service/check answers. */
    public static void setUpdate(String field, int value) {
        Store s = store;
        synchronized (s) {
            s.config.getAsJsonObject("update").addProperty(field, value);
        }
    }

    /** Test-side means: the server posts a message to a member (as it does when an order is paid). */
    public static void addMessage(String memberId, String text) {
        Store s = store;
        synchronized (s) {
            s.message(memberId, text);
        }
    }

    /** Test-side means: a member's balance, as a top-up paid at a shop's counter leaves it. */
    public static void setBalance(String phone, double amount) {
        Store s = store;
        synchronized (s) {
            Store.find(s.members, "member_phone", phone).addProperty("account_remainder", Store.money(amount));
        }
    }

    /** Test-side means: what the server holds under one name of its state (feedbacks, shopSubmissions, shareCounts, ...), as JSON. */
    public static String records(String name) {
        Store s = store;
        synchronized (s) {
            try {
                return GSON.toJson(Store.class.getDeclaredField(name).get(s));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no state " + name, e);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8123, args.length > 1 ? args[1] : null);
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getPath();
            Req r = new Req(path, host == null ? baseUrl : "http://" + host);
            parseForm(r, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(r, new String(body, StandardCharsets.UTF_8));
            }
            if (path.startsWith("/apk/")) {
                sendSlowly(ex, apk(path));
                return;
            }
            Store s = store;
            synchronized (s) {
                if (path.startsWith("/img/")) {
                    send(ex, 200, "image/png", png(path));
                } else if (path.startsWith("/upload/") && s.uploads.containsKey(path)) {
                    send(ex, 200, "image/jpeg", s.uploads.get(path));
                } else if (path.startsWith("/page/")) {
                    send(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
                } else if (Extras.isDataSdk(path)) {
                    String reply = Extras.dataSdk(s, r);
                    log(path + " " + r.params + " -> " + reply);
                    send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(ex, r, routes.get(path));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, Req r, Api api) throws IOException {
        if (api == null) {
            send(ex, 404, "text/plain", ("no such endpoint: " + r.path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Object data = api.call(r);
            reply.addProperty("state", 1);
            reply.addProperty("msg", r.msg);
            reply.add("data", data instanceof JsonElement ? (JsonElement) data
                    : data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        } catch (Refuse refused) {
            reply.addProperty("state", 0);
            reply.addProperty("msg", refused.getMessage());
            reply.addProperty("data", "");
        }
        String text = GSON.toJson(reply).replace("{base}", r.base);
        log(r.path + " " + r.params.keySet() + " -> " + (text.length() > 300 ? text.substring(0, 300) + "…" : text));
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A download as a network gives it: 8 KB pieces a little apart, so that its progress can be seen. */
    private static void sendSlowly(HttpExchange ex, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int at = 0; at < body.length; at += 8192) {
                out.write(body, at, Math.min(8192, body.length - at));
                out.flush();
                Thread.sleep(30);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The update file of any /apk/... path: a 64 KB package that no key signed (no META-INF signature). */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] filler = new byte[64 * 1024];
            new Random(path.hashCode()).nextBytes(filler);
            zip.write(filler);
        }
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void parseForm(Req r, String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException notEncoded) {
                r.params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    private static void parseMultipart(Req r, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes are byte offsets
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int headersStart = at + delimiter.length() + 2, headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = text.substring(headersStart, headersEnd);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            if (name != null && fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return new String(headers.substring(start, headers.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** A small one-colour PNG for any /img/... path (the seed's pictures), its colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 90; y++) for (int x = 0; x < 120; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The web pages the app opens (advert, share, insurance intro and quote links): a titled stub page. */
    private static String page(String path) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>"
                + path.substring("/page/".length()) + "</h3><p>stand-in page</p></body></html>";
    }
}
