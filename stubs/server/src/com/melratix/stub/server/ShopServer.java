// Stand-in for the shop's backend server (api/app.html, mobile/ pages, files/), for tests and the start command.
package com.melratix.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves <base>api/app.html (every action the app calls),
 * <base>mobile/** (plain web pages), <base>files/** and QQ's <base>oauth2.0/me over an in-memory
 * Store seeded from data/seed.json. Each area registers its actions in its own *Actions file (see the constructor).
 */
public class ShopServer {
    /** The app drops the first 15 characters of data before Base64-decoding it. */
    private static final String PREFIX = "0123456789abcde";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Action> actions = new HashMap<>();
    private Store store = Store.load();
    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop-server");
        t.setDaemon(true);
        return t;
    });
    private final String base;

    private ShopServer(int port) throws IOException {
        // One line per area, each registering its actions: XxxActions.register(this);
        StartActions.register(this);
        CatalogActions.register(this);
        PersonActions.register(this);
        AccountActions.register(this);
        HomeActions.register(this);
        FindActions.register(this);
        GoodsActions.register(this);
        CouponActions.register(this);
        MessageActions.register(this);
        OrderActions.register(this);
        CartActions.register(this);
        GroupActions.register(this);

        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getBaseUrl());
        // The server's threads are daemons (tests end without stopping it): keep the process up.
        Thread.sleep(Long.MAX_VALUE);
    }

    /** Starts a server with a fresh store on 127.0.0.1; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/", the app's BASE_URL (system property shop.base.url). */
    public String getBaseUrl() {
        return base;
    }

    public Store store() {
        return store;
    }

    /** Puts the store back to the seed, so each test starts from it. */
    public void reset() {
        store = Store.load();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        workers.shutdownNow();
    }

    /** A reply: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * One HTTP/1.1 exchange per connection. The request line is read as bytes and kept raw: the
     * app sends its query unencoded (UTF-8, spaces), which a stricter HTTP server refuses.
     */
    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            String line = readLine(in);
            String[] parts = line.split(" ");
            if (parts.length < 2) {
                return;
            }
            // The target is everything between the method and the protocol, spaces included.
            String target = line.substring(parts[0].length() + 1, line.lastIndexOf(' ') > parts[0].length() ? line.lastIndexOf(' ') : line.length());
            int length = 0;
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(h.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            in.readFully(body);
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String query = q < 0 ? null : target.substring(q + 1);
            Reply reply = path.equals("/api/app.html") ? api(query, new String(body, ISO_8859_1))
                    : path.startsWith("/mobile/") ? page(path, query)
                    : path.startsWith("/files/") ? file(path)
                    : path.equals("/oauth2.0/me") ? new Reply(200, "application/javascript", AccountActions.qqMe(query).getBytes(UTF_8))
                    : new Reply(404, "text/plain", ("no such path: " + path).getBytes(UTF_8));
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + reply.status + " OK\r\nContent-Type: " + reply.type + "\r\nContent-Length: "
                    + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("[server] " + e);
        }
    }

    /** A header line, its bytes kept as chars 0-255 (the raw UTF-8 of the query is decoded later). */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) {
            if (b != '\r') {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    /** Registers the handler of "controller/action"; both are matched case-insensitively. */
    public void on(String key, Action action) {
        if (actions.put(key.toLowerCase(), action) != null) {
            throw new IllegalStateException("action registered twice: " + key);
        }
    }

    private Reply api(String query, String body) {
        Map<String, String> params = new HashMap<>();
        parse(query, false, params);
        parse(body, true, params);
        String key = (params.get("c") + "/" + params.get("a")).toLowerCase();
        JsonObject reply = new JsonObject();
        try {
            Action action = actions.get(key);
            if (action == null) {
                throw new ApiError(-404, "未知接口: " + key);
            }
            Object result;
            synchronized (store) {
                result = action.handle(new Request(params, store, base));
            }
            reply.addProperty("code", 1);
            reply.addProperty("msg", "ok");
            if (result != null) {
                String text = result instanceof String ? (String) result : GSON.toJson(result);
                byte[] payload = text.replace("{base}", base).getBytes(UTF_8);
                reply.addProperty("data", PREFIX + Base64.getEncoder().encodeToString(payload));
            }
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", -500);
            reply.addProperty("msg", "服务器错误: " + e);
        }
        return new Reply(200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
    }

    /** A plain page per path from the store's web_pages; "{name}" in its text takes the query's value. */
    private Reply page(String rawPath, String rawQuery) {
        String path = rawPath.substring("/mobile/".length()).replaceFirst("\\.html$", "");
        List<JsonObject> found = store.all("web_pages", p -> path.equalsIgnoreCase(Store.s(p, "path")));
        if (found.isEmpty()) {
            return new Reply(404, "text/plain; charset=utf-8", ("no page: " + path).getBytes(UTF_8));
        }
        JsonObject page = found.get(0);
        String title = Store.s(page, "title");
        String text = Store.s(page, "text");
        Map<String, String> query = new HashMap<>();
        parse(rawQuery, false, query);
        for (Map.Entry<String, String> e : query.entrySet()) {
            text = text.replace("{" + e.getKey() + "}", e.getValue().replace("&", "&amp;").replace("<", "&lt;"));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.replace("{base}", base).getBytes(UTF_8));
    }

    /** Files of data/files; an image the folder lacks is answered with placeholder.png. */
    private Reply file(String path) {
        String name = path.substring("/files/".length());
        byte[] bytes = name.contains("..") ? null : Store.resource("files/" + name);
        if (bytes == null && name.endsWith(".png")) {
            bytes = Store.resource("files/placeholder.png");
        }
        return bytes == null ? new Reply(404, "text/plain", ("no file: " + name).getBytes(UTF_8))
                : new Reply(200, name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Reads k=v&k=v leniently: the app sends its query unencoded (commas, '+', UTF-8), so only
     * valid %XX escapes are decoded and the rest is kept; in a form body (encoded by Volley) '+'
     * is a space. Chars up to 0xFF stand for bytes, as serve() reads them.
     */
    static void parse(String raw, boolean form, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq), form), eq < 0 ? "" : decode(pair.substring(eq + 1), form));
            }
        }
    }

    private static String decode(String s, boolean form) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int hi = c == '%' && i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
            int lo = hi < 0 ? -1 : Character.digit(s.charAt(i + 2), 16);
            if (lo >= 0) {
                out.write(hi * 16 + lo);
                i += 2;
            } else if (c == '+' && form) {
                out.write(' ');
            } else if (c <= 0xFF) {
                out.write(c);
            } else {
                int n = Character.charCount(s.codePointAt(i));
                byte[] b = s.substring(i, i + n).getBytes(UTF_8);
                out.write(b, 0, b.length);
                i += n - 1;
            }
        }
        return new String(out.toByteArray(), UTF_8);
    }
}
