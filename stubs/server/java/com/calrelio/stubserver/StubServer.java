/*
 * Stand-in for the servers the code names and that can't be had here: the app's API under
 * /appManage/, the agreement and privacy pages and the images its data names, and the print
 * library's office-document conversion URL (a plain stand-in for the renderer: a zip in, a zip
 * holding one PDF that lists the uploaded files out). Its data is read from stubs/server/data;
 * users, collections and feedback are kept in memory while it runs.
 */
package com.calrelio.stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class StubServer {
    /**
     * The running server's root address, kept JVM-wide: each Robolectric sandbox loads this class anew.
     */
    private static final String ROOT = "ultimate.stubServer";
    public static final String CONVERT_PATH = "Pdf/PdfController/converterPdf";
    private static final Path DATA = Paths.get("stubs/server/data");
    private static final Gson GSON = new Gson();

    private final JsonArray items = read("items.json").getAsJsonArray();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final List<JsonObject> collects = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private int lastUser = 10000;
    private int lastCollect;
    private final Map<String, Api> apis = Map.of(
            "api/configAll/getConfigAll", this::config,
            "api/users/wxUserLogin", this::login,
            "api/wushuTaiji/getList", this::list,
            "api/wushuTaiji/addInfoCollect", this::addCollect,
            "api/accountant/delTopicCollect", this::delCollect,
            "api/wushuTaiji/getInfoCollectPage", this::collectPage,
            "api/users/feedback", this::feedback);

    /**
     * Starts the server on 127.0.0.1 once per JVM, on daemon threads so that it ends with the JVM,
     * and points the settings ultimate.baseUrl and ultimate.convertUrl at it. Returns its root
     * address. Call it before any class that reads the settings is loaded.
     */
    public static String start() {
        synchronized (System.getProperties()) {
            String root = System.getProperty(ROOT);
            if (root == null) {
                try {
                    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                    server.createContext("/", new StubServer()::handle);
                    server.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
                    // the dispatcher thread takes its daemon flag from the thread that starts it
                    daemon(server::start).start();
                    root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                System.setProperty(ROOT, root);
                System.setProperty("ultimate.baseUrl", root + "appManage/");
                System.setProperty("ultimate.convertUrl", root + CONVERT_PATH);
            }
            return root;
        }
    }

    /**
     * Named as surefire's listener, so the server is up before any test class reads the settings.
     */
    public static class Listener extends RunListener {
        @Override
        public void testRunStarted(Description description) {
            start();
        }
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    }

    private interface Api {
        Object answer(Map<String, String> params, String user, String root);
    }

    /**
     * A request that names an unknown id or lacks a value: answered with its code and reason.
     */
    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String root = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Api api = path.startsWith("/appManage/") ? apis.get(path.substring("/appManage/".length())) : null;
        if (api != null) {
            Map<String, String> params = params(exchange);
            JsonObject result;
            synchronized (this) {
                try {
                    result = result(200, "ok", api.answer(params, caller(exchange), root));
                } catch (Refused e) {
                    result = result(e.code, e.getMessage(), null);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", result.toString().getBytes(UTF_8));
        } else if (path.equals("/" + CONVERT_PATH)) {
            convert(exchange);
        } else {
            Path file = DATA.resolve("web" + path);
            if (Files.isRegularFile(file)) {
                String name = file.toString();
                send(exchange, 200, name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png" : "video/mp4",
                        Files.readAllBytes(file));
            } else {
                send(exchange, 404, "application/json; charset=utf-8", result(404, "no such path " + path, null).toString().getBytes(UTF_8));
            }
        }
    }

    private static JsonObject result(int code, String msg, Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", GSON.toJsonTree(data));
        return result;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JsonElement read(String name) {
        try {
            return JsonParser.parseString(Files.readString(DATA.resolve(name)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The query string and, for a form, the urlencoded body.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")
                ? new String(exchange.getRequestBody().readAllBytes(), UTF_8) : "";
        Map<String, String> params = new HashMap<>();
        for (String pair : (query + "&" + form).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        return params;
    }

    /**
     * The userId in the data header: URL-encoded Base64 of UTF-8 JSON (EnDeHelp's encoding).
     */
    private static String caller(HttpExchange exchange) {
        String data = exchange.getRequestHeaders().getFirst("data");
        if (data == null) {
            return null;
        }
        String json = new String(Base64.getDecoder().decode(URLDecoder.decode(data, UTF_8)), UTF_8);
        JsonElement userId = JsonParser.parseString(json).getAsJsonObject().get("userId");
        return userId == null ? null : userId.getAsString();
    }

    private static String need(Map<String, String> params, String key) {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refused(400, "missing " + key);
        }
        return value;
    }

    private static int number(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(need(params, key));
        } catch (NumberFormatException e) {
            throw new Refused(400, key + " is not a number");
        }
    }

    private static String url(String root, String path) {
        return path.contains("://") ? path : root + path;
    }

    private void known(String user) {
        if (!users.containsKey(user)) {
            throw new Refused(401, "unknown user " + user);
        }
    }

    private JsonObject find(String wushuId) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("wushuId").getAsString().equals(wushuId)) {
                return item.getAsJsonObject();
            }
        }
        throw new Refused(404, "unknown wushuId " + wushuId);
    }

    private JsonObject collect(String user, String wushuId) {
        for (JsonObject collect : collects) {
            if (collect.get("userId").getAsString().equals(user) && collect.get("wushuId").getAsString().equals(wushuId)) {
                return collect;
            }
        }
        return null;
    }

    /**
     * An item as the caller sees it: its URLs on this server, its collect state for the caller.
     */
    private JsonObject item(JsonObject source, String user, String root) {
        JsonObject item = source.deepCopy();
        JsonObject resources = item.getAsJsonObject("resourceOut");
        for (String key : List.of("coverImg", "video")) {
            JsonArray urls = new JsonArray();
            if (resources.has(key)) {
                resources.getAsJsonArray(key).forEach(path -> urls.add(url(root, path.getAsString())));
            }
            resources.add(key, urls);
        }
        JsonObject collect = collect(user, item.get("wushuId").getAsString());
        item.addProperty("isccollect", collect != null);
        item.addProperty("collectId", collect == null ? 0 : collect.get("collectId").getAsInt());
        if (collect != null) {
            item.add("collectTime", collect.get("collectTime"));
        }
        return item;
    }

    private Object config(Map<String, String> params, String user, String root) {
        JsonObject config = read("config.json").getAsJsonObject();
        JsonObject info = config.getAsJsonObject("info").getAsJsonObject("info");
        for (String key : List.of("agreementPath", "privacyPath")) {
            info.addProperty(key, url(root, info.get(key).getAsString()));
        }
        return config;
    }

    /**
     * With an openId, the WeChat user of that openId, made on first login; without one, the caller
     * when known, else a new guest.
     */
    private Object login(Map<String, String> params, String user, String root) {
        String openId = params.get("openId");
        if (openId == null && users.containsKey(user)) {
            return users.get(user);
        }
        for (JsonObject known : users.values()) {
            if (openId != null && new JsonPrimitive(openId).equals(known.get("openId"))) {
                return known;
            }
        }
        String userId = String.valueOf(++lastUser);
        JsonObject login = new JsonObject();
        login.addProperty("userId", userId);
        login.addProperty("userAlia", userId);
        login.addProperty("userName", openId == null ? "游客" + userId : params.get("name"));
        login.addProperty("img", params.get("img"));
        login.addProperty("openId", openId);
        users.put(userId, login);
        return login;
    }

    private Object list(Map<String, String> params, String user, String root) {
        String parent = need(params, "parentWushuId");
        int type = number(params, "type");
        if (!parent.equals("0")) {
            find(parent);
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("parentWushuId").getAsString().equals(parent) && item.get("type").getAsInt() == type) {
                list.add(item(item, user, root));
            }
        }
        return list;
    }

    private Object addCollect(Map<String, String> params, String user, String root) {
        known(user);
        String wushuId = find(need(params, "wushuId")).get("wushuId").getAsString();
        JsonObject collect = collect(user, wushuId);
        if (collect == null) {
            collect = new JsonObject();
            collect.addProperty("collectId", ++lastCollect);
            collect.addProperty("userId", user);
            collect.addProperty("wushuId", wushuId);
            collect.addProperty("collectTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            collects.add(collect);
        }
        return collect;
    }

    /**
     * Removes the caller's collections named in collectIds (comma-separated), or none when one is
     * unknown.
     */
    private Object delCollect(Map<String, String> params, String user, String root) {
        known(user);
        List<JsonObject> removed = new ArrayList<>();
        for (String collectId : need(params, "collectIds").split(",")) {
            JsonObject found = null;
            for (JsonObject collect : collects) {
                if (collect.get("collectId").getAsString().equals(collectId.trim()) && collect.get("userId").getAsString().equals(user)) {
                    found = collect;
                }
            }
            if (found == null) {
                throw new Refused(404, "unknown collectId " + collectId);
            }
            removed.add(found);
        }
        collects.removeAll(removed);
        return removed.size();
    }

    /**
     * The caller's collections, newest first, in pages from 1.
     */
    private Object collectPage(Map<String, String> params, String user, String root) {
        known(user);
        int pageNum = number(params, "pageNum");
        int pageSize = number(params, "pageSize");
        if (pageNum < 1 || pageSize < 1) {
            throw new Refused(400, "pageNum and pageSize start at 1");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject collect : collects) {
            if (collect.get("userId").getAsString().equals(user)) {
                mine.add(0, collect);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(pageNum * pageSize, mine.size()); i++) {
            JsonObject entry = new JsonObject();
            entry.add("collectId", mine.get(i).get("collectId"));
            entry.add("collectTime", mine.get(i).get("collectTime"));
            entry.add("info", item(find(mine.get(i).get("wushuId").getAsString()), user, root));
            list.add(entry);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", mine.size());
        return page;
    }

    private Object feedback(Map<String, String> params, String user, String root) {
        need(params, "content");
        need(params, "contactInfo");
        feedback.add(params);
        JsonObject answer = new JsonObject();
        answer.addProperty("feedbackId", feedback.size());
        return answer;
    }

    /**
     * The multipart uploadFile zip in; a zip out holding one PDF that lists the files it held.
     */
    private static void convert(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        int part = body.indexOf("name=\"uploadFile\"");
        List<String> lines = new ArrayList<>();
        String name = "upload";
        if (type.contains("boundary=") && part >= 0) {
            int nameStart = body.indexOf("filename=\"", part) + "filename=\"".length();
            name = body.substring(nameStart, body.indexOf('"', nameStart)).replaceFirst("\\.zip$", "");
            int start = body.indexOf("\r\n\r\n", part) + 4;
            int end = body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + "boundary=".length()), start);
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body.getBytes(ISO_8859_1), start, end - start))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    lines.add(entry.getName() + "  (" + zip.readAllBytes().length + " bytes)");
                }
            }
        }
        if (lines.isEmpty()) {
            send(exchange, 400, "application/json; charset=utf-8", result(400, "uploadFile holds no zipped file", null).toString().getBytes(UTF_8));
            return;
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, pdf);
        document.open();
        document.add(new Paragraph("Converted from " + name + ".zip"));
        for (String line : lines) {
            document.add(new Paragraph(line));
        }
        document.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name + ".pdf"));
            zip.write(pdf.toByteArray());
        }
        send(exchange, 200, "application/zip", out.toByteArray());
    }
}
