/*
 * Replacement for the app's backend (not the real server): a small in-memory HTTP server written
 * from what the app sends and reads. It keeps users, OTPs, devices,
 * balances, packs, transactions, queries, schedules, recordings and analytics events, and computes
 * every answer from earlier requests. Binds 127.0.0.1 only. No SMS goes out: OTPs are printed.
 *
 * Routes: /callo/api/NAME, /api.php?endpoint=NAME, /api/NAME (any prefix; the "endpoint" query
 * parameter wins, else the last path segment), /analytics[/...] (event sink), /media/... (files
 * the server made at start). The calling platform's billing: the app's SIP server address (calling_server_ip/port)
 * is a UDP port of this server, where each connected call's accounting record arrives when it ends (from the VoIP
 * core, stubs/libs/org/linphone/core, acting as the SIP network); a call to a number is billed by started minute, the
 * echo test line (echo_short_code) is not. DTMF a
 * call sends arrives there too: between "d" and "#" the platform records the caller (served at tempAudioUrl).
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ReplacementServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Catalogue catalogue = new Catalogue();
    private final Backend backend = new Backend(catalogue);
    private final DatagramSocket sip;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        sip = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        catalogue.sipPort = String.valueOf(sip.getLocalPort());
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static ReplacementServer start(int port) {
        try {
            ReplacementServer s = new ReplacementServer(port);
            s.http.start();
            Thread billing = new Thread(s::billCalls, "replacement-sip");
            billing.setDaemon(true);
            billing.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the app's API root; Retrofit clients add "callo/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        sip.close();
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- state the tests may read ----

    /** Last OTP made for a number (calling code + national number, digits only), or null. */
    public String lastOtp(String msisdnWithCallingCode) {
        return backend.lastOtp(Backend.digits(msisdnWithCallingCode));
    }

    /** Push tokens by Device_id. */
    public Map<String, String> pushTokens() {
        return backend.pushTokens();
    }

    /** Contact-us queries, transaction feedback, block reports, call ratings and call errors, oldest first. */
    public List<JsonObject> queries() {
        return backend.copy(backend.queries);
    }

    /** Decoded analytics events, oldest first. */
    public List<JsonObject> analyticsEvents() {
        return backend.copy(backend.analytics);
    }

    /** Credits of a number (calling code + national number), or -1 if unknown. */
    /** Users who like an item (a voice or background uid, "app" for the app). */
    public int likeCount(String item) {
        return backend.likeCount(item);
    }

    public int credits(String msisdnWithCallingCode) {
        return backend.credits(Backend.digits(msisdnWithCallingCode));
    }


    public static void main(String[] args) throws InterruptedException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[replacement] listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    /** Accounting records ("Key: value" lines) of the calls that ended, as the SIP network sends them. */
    private void billCalls() {
        byte[] buf = new byte[2048];
        while (!sip.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                sip.receive(p);
            } catch (IOException e) {
                return;
            }
            Map<String, String> record = new java.util.HashMap<>();
            for (String line : new String(buf, 0, p.getLength(), StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) record.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            String user = record.getOrDefault("User-Name", "");
            if (record.containsKey("Signal")) {
                backend.callSignal(user, record.get("Signal"));   // synchronized on the backend itself
                continue;
            }
            if (!"Stop".equals(record.get("Acct-Status-Type"))) continue;
            int seconds = Integer.parseInt(record.getOrDefault("Acct-Session-Time", "0"));
            String called = record.getOrDefault("Called-Station-Id", "");
            // The echo test line (appData's echo_short_code) is the app's own, no called number: not billed.
            boolean echo = called.startsWith("sip:" + Catalogue.ECHO_SHORT_CODE);
            if (!echo) synchronized (backend) {
                backend.billCall(user, seconds);
            }
            log("SIP accounting: " + user + " called " + called + " for " + seconds + " s" + (echo ? " (echo test, not billed)" : ""));
        }
    }

    // ---- HTTP plumbing ----

    /** One request as the handlers see it. */
    static final class Req {
        final String name;
        final String raw;
        final JsonObject body;
        final Headers headers;
        final String base;
        final String device;
        int code = 200;
        byte[] bytes = new byte[0];   // the body as sent (multipart uploads)
        String query = "";            // the URL's raw query

        Req(String name, String raw, Headers headers, String base) {
            this.name = name;
            this.raw = raw;
            this.headers = headers;
            this.base = base;
            String d = headers.getFirst("Device_id");
            this.device = d == null ? "" : d.trim();
            JsonObject b = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(raw);
                if (e.isJsonObject()) b = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // empty or non-JSON body: handlers see no keys
            }
            this.body = b;
        }

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean b(String key) {
            String v = s(key);
            return v.equalsIgnoreCase("true") || v.equals("1");
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String endpoint = queryParam(ex.getRequestURI().getRawQuery(), "endpoint");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
            if (path.startsWith("/media/")) {
                String file = path.substring("/media/".length());
                backend.awaitRecording(file);
                Catalogue.Media m = catalogue.media(file);
                if (m != null) {
                    log(ex.getRequestMethod() + " " + path + " -> 200 (" + m.bytes().length + " bytes)");
                    if (ex.getRequestMethod().equals("HEAD")) ex.getResponseHeaders().set("Content-Length", "" + m.bytes().length);
                    send(ex, 200, m.type(), ex.getRequestMethod().equals("HEAD") ? null : m.bytes(), m.bytes().length);
                    return;
                }
            }
            String html;
            synchronized (backend) {
                html = backend.page(path, ex.getRequestURI().getRawQuery());
            }
            if (html != null) {
                log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 200 (page)");
                byte[] out = html.getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "text/html; charset=utf-8", out, out.length);
                return;
            }
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String raw = new String(bytes, StandardCharsets.UTF_8);
            String name = endpoint != null ? endpoint
                    : path.startsWith("/analytics") ? "analytics"
                    : path.startsWith("/media/") ? "media"
                    : path.substring(path.lastIndexOf('/') + 1);
            Req r = new Req(name, raw, ex.getRequestHeaders(), base);
            r.bytes = bytes;
            r.query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            JsonObject answer;
            synchronized (backend) {
                answer = backend.handle(r);
            }
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " [" + name + "] device=" + r.device
                    + " signature=" + checkSignature(r) + " body=" + cut(raw) + " -> " + r.code + " " + cut(answer.toString()));
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            send(ex, r.code, "application/json; charset=utf-8", out, out.length);
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] out = o("status", "failed", "statusCode", 18, "message", "server error: " + e).toString()
                    .getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=utf-8", out, out.length);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, int length) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : length);
        if (body != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    static String queryParam(String rawQuery, String key) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * The app signs Base64(hex(HMAC-SHA256(Device_id + Device_info + App_version + Request_time)))
     * with the key its code names; logged only, never enforced.
     */
    private static String checkSignature(Req r) {
        String sent = r.header("Signature");
        if (sent.isEmpty()) return "absent";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("HMAC_SECRET_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] h = mac.doFinal((r.header("Device_id") + r.header("Device_info") + r.header("App_version")
                    + r.header("Request_time")).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : h) hex.append(String.format("%02x", b));
            String want = Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
            return want.equals(sent.trim()) ? "ok" : "mismatch";
        } catch (Exception e) {
            return "unchecked";
        }
    }

    static void log(String line) {
        System.out.println("[replacement] " + line);
    }

    private static String cut(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    // ---- JSON helpers ----

    /** Object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray arr = new JsonArray();
        for (Object item : items) arr.add(json(item));
        return arr;
    }

    private static JsonElement json(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return a((Collection<?>) v);
        throw new IllegalArgumentException("not JSON: " + v);
    }
}
